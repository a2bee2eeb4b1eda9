/*
 * Adds the factory bean's name to the depends-on list unless it is already there. Destroying the
 * factory bean then also destroys beans it made, even with factory-method tracking off, as the
 * reload test's child run shows.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import org.zeroturnaround.javarebel.integration.spring.beans.SpringBeansPlugin;

/**
 * A bean made by a factory bean depends on it.
 */
public class AbstractBeanDefinitionCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        if(SpringBeansPlugin.RELOAD_FACTORYBEANS)
            ctClass.getDeclaredMethod("getDependsOn").insertAfter("if (factoryBeanName != null && !org.springframework.util.ObjectUtils.containsElement($_, factoryBeanName)) $_ = org.springframework.util.StringUtils.addStringToArray($_, factoryBeanName);");
    }

}
