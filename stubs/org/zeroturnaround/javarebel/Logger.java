/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

/**
 * Writes to the console.
 */
public class Logger
{
    private final String prefix;

    Logger(String prefix)
    {
        this.prefix = prefix;
    }

    public void echo()
    {
        System.out.println();
    }

    public void echoPrefix(String message)
    {
        System.out.println("[agent] " + prefix + message);
    }

    public void info(String message)
    {
        echoPrefix(message);
    }

    public void warn(String message, Throwable e)
    {
        echoPrefix(message + ": " + e);
    }
}
