/* Stand-in of the host agent, not the real one: writes to the console. */
package org.zeroturnaround.javarebel;

public class Logger
{
    public void echo()
    {
        System.out.println();
    }

    public void echoPrefix(String message)
    {
        System.out.println("[agent] " + message);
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
