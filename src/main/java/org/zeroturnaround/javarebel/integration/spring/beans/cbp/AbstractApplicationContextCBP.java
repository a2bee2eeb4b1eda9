package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtNewMethod;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * A context reaches the data of its bean factory, as readers and scanners may register into the context.
 */
public class AbstractApplicationContextCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.addInterface(cp.get("org.springframework.beans.JrBeanFactory"));
        ctClass.addMethod(CtNewMethod.make("public org.springframework.beans.JrBeanFactoryData getJrBeanFactoryData() { return org.springframework.beans.JrReloadSupport.getData(getBeanFactory()); }", ctClass));
    }

}
