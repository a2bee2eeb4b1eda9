package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * The properties are loaded again each time the singleton is asked for.
 */
public class PropertiesFactoryBeanCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getMethod("getObject", "()Ljava/util/Properties;").insertBefore("if (singletonInstance != null) singletonInstance = createProperties();");
    }

}
