/*
 * Reads the Spring version from the package metadata of a given bean factory class, shortens it to
 * a major.minor form and records it with the plugin statistics collector, logging any failure
 * instead of throwing.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.stats;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zeroturnaround.javarebel.Logger;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.PluginStatisticsCollector;
import org.zeroturnaround.javarebel.PluginStatisticsCollectorFactory;

/**
 * Collects Spring version statistics.
 */
public class VersionStats {

  private static final String PLUGIN_NAME = "spring-framework";
  private static final String UNIDENTIFIED = "unidentified";
  private static final Logger log = LoggerFactory.getLogger("Spring");

  public static void runVersionDetection(Class beanFactory) {
    try {
      PluginStatisticsCollector collector = PluginStatisticsCollectorFactory.getInstance();
      String versionString = getMajorMinor(getSpringVersion(beanFactory));
      log.info("detected version " + versionString);
      // A detected version is always recorded, but unidentified is recorded only when no item
      // exists yet, so it cannot displace an earlier result.
      if (collector.getItem(PLUGIN_NAME) == null || !UNIDENTIFIED.equals(versionString)) {
        collector.addStatisticsItem(PLUGIN_NAME, versionString);
      }
    } catch (Throwable t) {
      log.warn("failed to detect version", t);
    }
  }

  private static String getMajorMinor(String ver) {
    // For example, 5.3.27 becomes 5.3.x, while strings without a second dot, such as 5.3 or
    // unidentified, fail the match and are returned unchanged.
    Matcher matcher = Pattern.compile("([0-9]+\\.[0-9]+)\\..*").matcher(ver);
    if (matcher.matches()) {
      return matcher.group(1) + ".x";
    } else {
      return ver;
    }
  }

  private static String getSpringVersion(Class beanFactory) {
    Package pkg = beanFactory.getPackage();
    if (pkg == null) {
      return UNIDENTIFIED;
    }
    // This value normally comes from the Implementation-Version entry in the manifest of the jar
    // holding the class.
    String version = pkg.getImplementationVersion();
    if (version == null) {
      return UNIDENTIFIED;
    }
    return version;
  }

}
