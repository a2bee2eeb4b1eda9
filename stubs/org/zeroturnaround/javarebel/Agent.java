/* Stand-in of the host agent: the start, -javaagent:spring-plugin.jar=<plug-in class>. */
package org.zeroturnaround.javarebel;

import java.lang.instrument.Instrumentation;
import java.net.URL;

public class Agent
{
    public static void premain(String pluginClass, Instrumentation inst) throws Exception
    {
        Plugin plugin = (Plugin)Class.forName(pluginClass).newInstance();
        boolean accepted = plugin.checkDependencies(ClassLoader.getSystemClassLoader(), new ClassResourceSource()
        {
            public URL getClassResource(String className)
            {
                return ClassLoader.getSystemResource(className.replace('.', '/') + ".class");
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
