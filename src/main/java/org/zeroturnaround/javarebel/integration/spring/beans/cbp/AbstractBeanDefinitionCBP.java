package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import org.zeroturnaround.javarebel.integration.spring.beans.SpringBeansPlugin;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * When factory beans are reloaded, a bean made by a factory bean depends on it, so it is destroyed with it.
 */
public class AbstractBeanDefinitionCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        if(SpringBeansPlugin.RELOAD_FACTORYBEANS)
            ctClass.getDeclaredMethod("getDependsOn").insertAfter("if (factoryBeanName != null && !org.springframework.util.ObjectUtils.containsElement($_, factoryBeanName)) $_ = org.springframework.util.StringUtils.addStringToArray($_, factoryBeanName);");
    }

}
