/*
 * Patches bean creation under two switches. One clears the constructor cached on a definition, so
 * each new instance picks its constructor again. The other wraps factory-method calls so that the
 * config bean doing the making is recorded.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import org.zeroturnaround.javarebel.integration.spring.beans.SpringBeansPlugin;

/**
 * Drops the resolved constructor; records which config bean makes which bean.
 */
public class AbstractAutowireCapableBeanFactoryCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        if(SpringBeansPlugin.RELOAD_CONSTRUCTORS)
            ctClass.getDeclaredMethod("createBeanInstance").insertBefore("$2.resolvedConstructorOrFactoryMethod = null;");
        if(SpringBeansPlugin.RELOAD_JAVACONFIG)
            ctClass.getDeclaredMethod("instantiateUsingFactoryMethod").setBody("{ String previous = org.springframework.beans.JrReloadSupport.enterFactoryMethod(this, $1, $2.getFactoryBeanName()); try { return new org.springframework.beans.factory.support.ConstructorResolver(this).instantiateUsingFactoryMethod($1, $2, $3); } finally { org.springframework.beans.JrReloadSupport.getData(this).setCurrentConfigBean(previous); } }");
    }

}
