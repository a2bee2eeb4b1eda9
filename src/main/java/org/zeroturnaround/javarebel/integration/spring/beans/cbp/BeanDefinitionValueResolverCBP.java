package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

/**
 * A target type is resolved again, not taken from the value.
 */
public class BeanDefinitionValueResolverCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("resolveTargetType").insertBefore("if ($1.hasTargetType()) $1.setTargetTypeName($1.getTargetTypeName());");
    }

}
