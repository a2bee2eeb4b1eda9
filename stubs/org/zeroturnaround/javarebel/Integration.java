/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Integration
    implements ClassFileTransformer
{
    private final Map processors = new ConcurrentHashMap();

    public synchronized void addIntegrationProcessor(ClassLoader cl, String className, ClassBytecodeProcessor processor)
    {
        List list = (List)processors.get(className);
        if(list == null)
            processors.put(className, list = new ArrayList());
        list.add(new Object[] {cl, processor});
    }

    public void addIntegrationProcessor(ClassLoader cl, String[] classNames, ClassBytecodeProcessor processor)
    {
        for(int i = 0; i < classNames.length; i++)
            addIntegrationProcessor(cl, classNames[i], processor);
    }

    public byte[] transform(ClassLoader loader, String name, Class redefined, ProtectionDomain domain, byte[] bytecode)
    {
        List list = name == null ? null : (List)processors.get(name = name.replace('/', '.'));
        byte[] result = null;
        for(int i = 0; list != null && i < list.size(); i++)
        {
            Object[] registration = (Object[])list.get(i);
            if(!sees(loader, registration[0]))
                continue;
            try
            {
                result = bytecode = ((ClassBytecodeProcessor)registration[1]).process(loader, name, bytecode);
            }
            catch(Throwable e)
            {
                LoggerFactory.getInstance().echoPrefix("failed to patch " + name + ": " + e);
                return null;
            }
        }
        if(result != null)
            LoggerFactory.getInstance().echoPrefix("patched " + name);
        return result;
    }

    static boolean sees(ClassLoader loader, Object registrationLoader)
    {
        for(ClassLoader l = loader; l != null; l = l.getParent())
            if(l == registrationLoader)
                return true;
        return false;
    }
}
