package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

/**
 * The EntityManagerFactory is looked up each time, so a replaced factory bean is used.
 */
public class OpenEntityManagerInViewFilterCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception
    {
        ctClass.getMethod("lookupEntityManagerFactory", "(Ljavax/servlet/http/HttpServletRequest;)Ljavax/persistence/EntityManagerFactory;").insertBefore("entityManagerFactory = null;");
    }

}
