/*
 * Gives each base bean factory its own JrBeanFactoryData in a new final field, exposed through
 * JrBeanFactory. doGetBean is made to call checkReload first, so any lookup by name may reload
 * changed XML or property files and rescan packages before resolving.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtNewMethod;

/**
 * Gives a factory its data, and checks for changed files before a bean is got.
 */
public class AbstractBeanFactoryCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.addInterface(cp.get("org.springframework.beans.JrBeanFactory"));
        ctClass.addField(CtField.make("private final org.springframework.beans.JrBeanFactoryData jrData = new org.springframework.beans.JrBeanFactoryData();", ctClass));
        ctClass.addMethod(CtNewMethod.make("public org.springframework.beans.JrBeanFactoryData getJrBeanFactoryData() { return jrData; }", ctClass));
        ctClass.getDeclaredMethod("doGetBean").insertBefore("org.springframework.beans.JrReloadSupport.checkReload(this);");
    }

}
