/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel.integration.monitor;

public class FileMonitorAdapter
{
}
