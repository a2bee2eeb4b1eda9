package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtNewMethod;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * containsBean sees a bean just added to the factory's XML file.
 */
public class XmlBeanFactoryCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.addMethod(CtNewMethod.make("public boolean containsBean(String name) { org.springframework.beans.JrReloadSupport.checkReload(this); return super.containsBean(name); }", ctClass));
    }

}
