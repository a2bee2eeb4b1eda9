package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * A value's target type is resolved again from its name, not taken from the value's cache.
 */
public class BeanDefinitionValueResolverCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("resolveTargetType").insertBefore("if ($1.hasTargetType()) $1.setTargetTypeName($1.getTargetTypeName());");
    }

}
