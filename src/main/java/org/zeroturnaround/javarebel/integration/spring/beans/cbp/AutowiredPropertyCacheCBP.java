/*
 * At the start of every inject, clears the element's cached flag and the cache field whose name
 * the constructor receives, so each injection resolves its value again.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

public class AutowiredPropertyCacheCBP
    extends JavassistClassBytecodeProcessor
{

    private final String cacheField;

    public AutowiredPropertyCacheCBP(String cacheField)
    {
        this.cacheField = cacheField;
    }

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("inject").insertBefore("cached = false; " + cacheField + " = null;");
    }

}
