package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtConstructor;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * Detects the Spring version once per factory, checks for changed files before a lookup by type, and lets a newly registered bean be found by type.
 */
public class DefaultListableBeanFactoryCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        CtConstructor[] constructors = ctClass.getDeclaredConstructors();
        for(int i = 0; i < constructors.length; i++)
            constructors[i].insertAfter("org.zeroturnaround.javarebel.integration.spring.beans.stats.VersionStats.runVersionDetection(org.springframework.beans.factory.support.DefaultListableBeanFactory.class);");
        ctClass.getDeclaredMethod("getBeanNamesForType", new CtClass[] {
            cp.get("java.lang.Class"), CtClass.booleanType, CtClass.booleanType
        }).insertBefore("org.springframework.beans.JrReloadSupport.checkReload(this);");
        ctClass.getDeclaredMethod("registerBeanDefinition").insertAfter("allBeanNamesByType.clear(); singletonBeanNamesByType.clear();");
    }

}
