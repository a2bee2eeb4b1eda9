/* Stand-in of the host agent: not the real one, only what this plug-in calls. */
package org.zeroturnaround.javarebel.integration.support;

import java.io.ByteArrayInputStream;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.LoaderClassPath;
import org.zeroturnaround.javarebel.ClassBytecodeProcessor;

/**
 * Hands a processor the class as javassist sees it, with the loader's classes on the pool.
 */
public abstract class JavassistClassBytecodeProcessor
    implements ClassBytecodeProcessor
{
    public byte[] process(ClassLoader cl, String className, byte[] bytecode)
    {
        try
        {
            ClassPool cp = new ClassPool(true);
            cp.appendClassPath(new LoaderClassPath(cl));
            CtClass ctClass = cp.makeClass(new ByteArrayInputStream(bytecode));
            process(cp, cl, ctClass);
            return ctClass.toBytecode();
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public abstract void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception;
}
