package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * Injection metadata is built anew, not served from the cache.
 */
public class InjectionMetadataCacheCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("findAutowiringMetadata").insertBefore("injectionMetadataCache.clear();");
    }

}
