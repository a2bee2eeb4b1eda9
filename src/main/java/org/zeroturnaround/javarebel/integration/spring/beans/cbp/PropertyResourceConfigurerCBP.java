package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;

/**
 * Records the configurer and its property files; property sources are built anew.
 */
public class PropertyResourceConfigurerCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        CtMethod method = ctClass.getDeclaredMethod("postProcessBeanFactory");
        // The configurer is recorded before it runs, so its stamp matches the property files as
        // this run reads them.
        method.insertBefore("org.springframework.beans.JrReloadSupport.recordConfigurer(this, $1);");
        // insertBefore prepends, so for the sources configurer the field is cleared first and the
        // configurer is recorded after.
        if(ctClass.getName().endsWith("PropertySourcesPlaceholderConfigurer"))
            method.insertBefore("propertySources = null;");
    }

}
