/*
 * Removes the class from both introspection caches before each lookup, so its descriptors are
 * always built anew.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

public class CachedIntrospectionResultsCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("forClass").insertBefore("strongClassCache.remove($1); softClassCache.remove($1);");
    }

}
