/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel;

public class PluginStatisticsCollectorFactory
{
    private static final PluginStatisticsCollector INSTANCE = new PluginStatisticsCollector();

    public static PluginStatisticsCollector getInstance()
    {
        return INSTANCE;
    }
}
