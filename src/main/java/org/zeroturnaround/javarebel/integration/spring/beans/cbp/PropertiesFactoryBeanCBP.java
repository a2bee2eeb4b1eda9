package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

/**
 * The properties are loaded again each time the singleton is asked for.
 */
public class PropertiesFactoryBeanCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.getMethod("getObject", "()Ljava/util/Properties;").insertBefore("if (singletonInstance != null) singletonInstance = createProperties();");
    }

}
