package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * Records names generated for anonymous top-level beans, and a scanner for each package that component scanning registers from.
 */
public class BeanDefinitionReaderUtilsCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("generateBeanName", new CtClass[] {
            cp.get("org.springframework.beans.factory.config.BeanDefinition"), cp.get("org.springframework.beans.factory.support.BeanDefinitionRegistry"), CtClass.booleanType
        }).insertAfter("org.springframework.beans.JrReloadSupport.generatedName($_, $2, $3);");
        ctClass.getDeclaredMethod("registerBeanDefinition").insertAfter("org.springframework.beans.JrReloadSupport.registered($1, $2);");
    }

}
