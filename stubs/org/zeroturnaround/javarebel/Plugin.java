/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

public interface Plugin
{
    void preinit();

    boolean checkDependencies(ClassLoader cl, ClassResourceSource crs);

    String getId();

    String getName();

    String getDescription();

    String getAuthor();

    String getWebsite();

    String getSupportedVersions();

    String getTestedVersions();
}
