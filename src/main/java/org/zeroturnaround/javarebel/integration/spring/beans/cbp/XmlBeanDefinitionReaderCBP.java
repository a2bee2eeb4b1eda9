package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;

/**
 * An XML file being read is the current resource, and is monitored.
 */
public class XmlBeanDefinitionReaderCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        CtMethod method = ctClass.getMethod("loadBeanDefinitions", "(Lorg/springframework/core/io/support/EncodedResource;)I");
        // The true flag puts popXml in a finally block, so a read that throws still pops its
        // resource.
        method.insertAfter("org.springframework.beans.JrReloadSupport.popXml(this);", true);
        // Pushing before the body runs ties names generated during the read to this file and makes
        // the file monitored.
        method.insertBefore("org.springframework.beans.JrReloadSupport.pushXml(this, $1);");
    }

}
