package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

/**
 * Records generated names, and a scanner for each scanned package.
 */
public class BeanDefinitionReaderUtilsCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        // The descriptor picks the three-argument overload; after a name is generated, that name,
        // the registry and the inner-bean flag reach generatedName.
        ctClass.getMethod("generateBeanName", "(Lorg/springframework/beans/factory/config/BeanDefinition;Lorg/springframework/beans/factory/support/BeanDefinitionRegistry;Z)Ljava/lang/String;").insertAfter("org.springframework.beans.JrReloadSupport.generatedName($_, $2, $3);");
        // After each registration, the holder and registry reach registered, which adds a scanner
        // for scanned definitions.
        ctClass.getDeclaredMethod("registerBeanDefinition").insertAfter("org.springframework.beans.JrReloadSupport.registered($1, $2);");
    }

}
