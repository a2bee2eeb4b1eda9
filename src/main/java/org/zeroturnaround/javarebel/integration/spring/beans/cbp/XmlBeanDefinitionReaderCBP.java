package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * While an XML file is read, it is the factory's current resource, and it is monitored.
 */
public class XmlBeanDefinitionReaderCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        CtMethod method = ctClass.getDeclaredMethod("loadBeanDefinitions", new CtClass[] {
            cp.get("org.springframework.core.io.support.EncodedResource")
        });
        method.insertAfter("org.springframework.beans.JrReloadSupport.popXml(this);", true);
        method.insertBefore("org.springframework.beans.JrReloadSupport.pushXml(this, $1);");
    }

}
