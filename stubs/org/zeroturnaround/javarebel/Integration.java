/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the processors by class name and applies them as classes load. A processor that throws
 * is reported and the class loads unpatched.
 */
public class Integration
    implements ClassFileTransformer
{
    private final Map processors = new ConcurrentHashMap();

    public synchronized void addIntegrationProcessor(ClassLoader cl, String className, ClassBytecodeProcessor processor)
    {
        List list = (List)processors.get(className);
        if(list == null)
            processors.put(className, list = new ArrayList());
        list.add(processor);
    }

    public void addIntegrationProcessor(ClassLoader cl, String[] classNames, ClassBytecodeProcessor processor)
    {
        for(int i = 0; i < classNames.length; i++)
            addIntegrationProcessor(cl, classNames[i], processor);
    }

    public byte[] transform(ClassLoader loader, String name, Class redefined, ProtectionDomain domain, byte[] bytecode)
    {
        List list = name == null ? null : (List)processors.get(name = name.replace('/', '.'));
        if(list == null)
            return null;
        for(int i = 0; i < list.size(); i++)
        {
            Object processor = list.get(i);
            try
            {
                bytecode = ((ClassBytecodeProcessor)processor).process(loader, name, bytecode);
            }
            catch(Throwable e)
            {
                LoggerFactory.getInstance().echoPrefix(processor.getClass().getSimpleName() + " failed on " + name + ", left unpatched: " + e);
                return null;
            }
        }
        LoggerFactory.getInstance().echoPrefix("patched " + name);
        return bytecode;
    }
}
