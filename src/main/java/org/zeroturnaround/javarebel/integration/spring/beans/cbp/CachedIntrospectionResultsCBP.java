package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * A class is introspected again instead of using its cached results.
 */
public class CachedIntrospectionResultsCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("forClass").insertBefore("strongClassCache.remove($1); softClassCache.remove($1);");
    }

}
