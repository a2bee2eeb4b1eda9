package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtConstructor;

/**
 * Detects the Spring version; checks for changed files before a lookup by type.
 */
public class DefaultListableBeanFactoryCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        CtConstructor[] constructors = ctClass.getDeclaredConstructors();
        // Each constructor reports the Spring version once the factory is built; the plugin test
        // shows a version once identified is kept.
        for(int i = 0; i < constructors.length; i++)
            constructors[i].insertAfter("org.zeroturnaround.javarebel.integration.spring.beans.stats.VersionStats.runVersionDetection(org.springframework.beans.factory.support.DefaultListableBeanFactory.class);");
        // A lookup by type runs the reload check first, so a type added in changed XML or in a
        // newly scanned class is found.
        ctClass.getMethod("getBeanNamesForType", "(Ljava/lang/Class;ZZ)[Ljava/lang/String;").insertBefore("org.springframework.beans.JrReloadSupport.checkReload(this);");
    }

}
