package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * Before the named method, skip is null, so it is decided again.
 */
public class InjectionPropertySkippingCBP
    extends JavassistClassBytecodeProcessor
{

    private final String method;

    public InjectionPropertySkippingCBP(String method)
    {
        this.method = method;
    }

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod(method).insertBefore("skip = null;");
    }

}
