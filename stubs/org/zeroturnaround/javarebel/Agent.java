/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

import java.lang.instrument.Instrumentation;
import java.net.URL;

/**
 * The start: -javaagent:spring-plugin.jar=<plug-in class>.
 */
public class Agent
{
    public static void premain(String pluginClass, Instrumentation inst) throws Exception
    {
        Plugin plugin = (Plugin)Class.forName(pluginClass).newInstance();
        final ClassLoader app = ClassLoader.getSystemClassLoader();
        boolean accepted = plugin.checkDependencies(app, new ClassResourceSource()
        {
            public URL getClassResource(String className)
            {
                return app.getResource(className.replace('.', '/') + ".class");
            }
        });
        LoggerFactory.getInstance().echoPrefix(plugin.getName() + (accepted ? " accepted" : " not accepted"));
        if(accepted)
        {
            inst.addTransformer(IntegrationFactory.getInstance());
            plugin.preinit();
        }
    }
}
