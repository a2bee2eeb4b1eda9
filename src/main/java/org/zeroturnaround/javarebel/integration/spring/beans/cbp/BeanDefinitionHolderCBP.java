package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

/**
 * Spring 4.1.1's holder keeps no cache that a reload must drop: left as it is.
 */
public class BeanDefinitionHolderCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
    }

}
