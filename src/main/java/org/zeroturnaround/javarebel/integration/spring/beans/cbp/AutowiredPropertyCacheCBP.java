package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * Before inject, the element is not cached and its named cache field is null.
 */
public class AutowiredPropertyCacheCBP
    extends JavassistClassBytecodeProcessor
{

    private final String cacheField;

    public AutowiredPropertyCacheCBP(String cacheField)
    {
        this.cacheField = cacheField;
    }

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("inject").insertBefore("cached = false; " + cacheField + " = null;");
    }

}
