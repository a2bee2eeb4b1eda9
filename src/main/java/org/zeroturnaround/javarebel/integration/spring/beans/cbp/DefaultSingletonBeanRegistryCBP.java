/*
 * Before any singleton is destroyed, destroyMadeBeans also destroys the beans that singleton made
 * as a config bean.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

public class DefaultSingletonBeanRegistryCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("destroySingleton").insertBefore("org.springframework.beans.JrReloadSupport.destroyMadeBeans(this, $1);");
    }

}
