/*
 * Base of the class patchers. It parses the incoming bytes into a Javassist class whose pool sees
 * system classes and the loading class loader, lets the subclass edit that class, and returns the
 * new bytes.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import java.io.ByteArrayInputStream;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.LoaderClassPath;
import org.zeroturnaround.javarebel.ClassBytecodeProcessor;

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
            process(cp, ctClass);
            return ctClass.toBytecode();
        }
        catch(Exception e)
        {
            // Any failure, a missing method included, is rethrown unchecked, so no half-edited
            // bytes are returned.
            throw new RuntimeException(e);
        }
    }

    public abstract void process(ClassPool cp, CtClass ctClass) throws Exception;

}
