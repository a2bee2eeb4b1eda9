/*
 * Makes an application context class implement JrBeanFactory by returning the data of its internal
 * bean factory. A context and its factory therefore share one data object, and getBeanFactory() is
 * called on each request.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtNewMethod;

/**
 * A context reaches the data of its bean factory.
 */
public class AbstractApplicationContextCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.addInterface(cp.get("org.springframework.beans.JrBeanFactory"));
        ctClass.addMethod(CtNewMethod.make("public org.springframework.beans.JrBeanFactoryData getJrBeanFactoryData() { return org.springframework.beans.JrReloadSupport.getData(getBeanFactory()); }", ctClass));
    }

}
