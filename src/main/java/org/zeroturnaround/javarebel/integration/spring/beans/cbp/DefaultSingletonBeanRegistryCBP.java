package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * Destroying a config bean destroys the beans it made.
 */
public class DefaultSingletonBeanRegistryCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("destroySingleton").insertBefore("org.springframework.beans.JrReloadSupport.destroyMadeBeans(this, $1);");
    }

}
