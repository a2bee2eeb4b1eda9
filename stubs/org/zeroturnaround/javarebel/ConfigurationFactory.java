/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

/**
 * Reads the configuration from JVM system properties.
 */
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
