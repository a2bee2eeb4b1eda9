/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel;

public class LoggerFactory
{
    private static final Logger CONSOLE = new Logger();

    public static Logger getInstance()
    {
        return CONSOLE;
    }

    public static Logger getLogger(String name)
    {
        return CONSOLE;
    }
}
