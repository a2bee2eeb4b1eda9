/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
