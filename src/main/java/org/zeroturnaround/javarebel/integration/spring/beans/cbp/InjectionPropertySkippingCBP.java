/*
 * Resets the element's skip decision at the start of the method named in the constructor, so
 * whether a property is skipped is decided anew on each call.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

public class InjectionPropertySkippingCBP
    extends JavassistClassBytecodeProcessor
{

    private final String method;

    public InjectionPropertySkippingCBP(String method)
    {
        this.method = method;
    }

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod(method).insertBefore("skip = null;");
    }

}
