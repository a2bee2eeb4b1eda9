package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * Records each configurer and its property files in the factory's data; a placeholder configurer builds its property sources anew each time.
 */
public class PropertyResourceConfigurerCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        CtMethod method = ctClass.getDeclaredMethod("postProcessBeanFactory");
        method.insertBefore("org.springframework.beans.JrReloadSupport.recordConfigurer(this, $1);");
        if(ctClass.getName().endsWith("PropertySourcesPlaceholderConfigurer"))
            method.insertBefore("propertySources = null;");
    }

}
