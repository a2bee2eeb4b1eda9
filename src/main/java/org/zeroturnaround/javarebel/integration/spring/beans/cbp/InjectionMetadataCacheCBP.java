/*
 * Empties the whole metadata cache before each lookup, so the metadata is rebuilt each time
 * instead of read from the cache.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

public class InjectionMetadataCacheCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("findAutowiringMetadata").insertBefore("injectionMetadataCache.clear();");
    }

}
