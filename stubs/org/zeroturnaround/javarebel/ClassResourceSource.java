/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

import java.net.URL;

public interface ClassResourceSource
{
    URL getClassResource(String className);
}
