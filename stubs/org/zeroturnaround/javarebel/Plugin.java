/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel;

public interface Plugin
{
    void preinit();

    boolean checkDependencies(ClassLoader cl, ClassResourceSource crs);

    String getName();
}
