package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * Registered for BeanDefinitionHolder. In Spring 4.1.1 the holder keeps no cache that a reload
 * must drop, and the registration of held definitions is seen by BeanDefinitionReaderUtilsCBP, so
 * the class is left as it is.
 */
public class BeanDefinitionHolderCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
    }

}
