/* Stand-in of the host agent, not the real one: reads JVM system properties. */
package org.zeroturnaround.javarebel;

public class ConfigurationFactory
{
    private static final ConfigurationFactory INSTANCE = new ConfigurationFactory();

    public static ConfigurationFactory getInstance()
    {
        return INSTANCE;
    }

    public String getProperty(String key)
    {
        return System.getProperty(key);
    }

    public boolean getBoolean(String key)
    {
        return Boolean.getBoolean(key);
    }
}
