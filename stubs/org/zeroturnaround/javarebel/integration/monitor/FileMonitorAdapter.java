/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel.integration.monitor;

public class FileMonitorAdapter
{
}
