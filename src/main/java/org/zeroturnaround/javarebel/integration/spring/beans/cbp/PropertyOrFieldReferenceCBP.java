/*
 * Drops the cached read and write accessors before each read or write, so an expression resolves
 * its accessor again on every access.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

public class PropertyOrFieldReferenceCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("readProperty").insertBefore("cachedReadAccessor = null;");
        ctClass.getDeclaredMethod("writeProperty").insertBefore("cachedWriteAccessor = null;");
    }

}
