package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * SpEL's cached property accessors are dropped before use.
 */
public class PropertyOrFieldReferenceCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("readProperty").insertBefore("cachedReadAccessor = null;");
        ctClass.getDeclaredMethod("writeProperty").insertBefore("cachedWriteAccessor = null;");
    }

}
