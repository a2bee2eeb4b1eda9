/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel;

public class IntegrationFactory
{
    private static final Integration INSTANCE = new Integration();

    public static Integration getInstance()
    {
        return INSTANCE;
    }
}
