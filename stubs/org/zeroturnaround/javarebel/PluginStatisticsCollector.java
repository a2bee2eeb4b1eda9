/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the statistics in memory.
 */
public class PluginStatisticsCollector
{
    private final Map items = new ConcurrentHashMap();

    public String getItem(String name)
    {
        return (String)items.get(name);
    }

    public void addStatisticsItem(String name, String value)
    {
        items.put(name, value);
    }
}
