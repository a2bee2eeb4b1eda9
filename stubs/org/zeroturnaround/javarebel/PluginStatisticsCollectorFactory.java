/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

public class PluginStatisticsCollectorFactory
{
    private static final PluginStatisticsCollector INSTANCE = new PluginStatisticsCollector();

    public static PluginStatisticsCollector getInstance()
    {
        return INSTANCE;
    }
}
