/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel;

import java.net.URL;

public interface ClassResourceSource
{
    URL getClassResource(String className);
}
