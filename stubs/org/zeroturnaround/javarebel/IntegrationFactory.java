/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

public class IntegrationFactory
{
    private static final Integration INSTANCE = new Integration();

    public static Integration getInstance()
    {
        return INSTANCE;
    }
}
