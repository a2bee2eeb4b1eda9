/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

public class LoggerFactory
{
    private static final Logger CONSOLE = new Logger("");

    public static Logger getInstance()
    {
        return CONSOLE;
    }

    public static Logger getLogger(String name)
    {
        return new Logger(name + ": ");
    }
}
