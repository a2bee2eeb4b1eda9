package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtNewMethod;

/**
 * containsBean sees a bean just added to the XML file.
 */
public class XmlBeanFactoryCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        // Adds an override that runs the reload check before the inherited containsBean, so a
        // containsBean call alone can pick up a bean newly added to the file.
        ctClass.addMethod(CtNewMethod.make("public boolean containsBean(String name) { org.springframework.beans.JrReloadSupport.checkReload(this); return super.containsBean(name); }", ctClass));
    }

}
