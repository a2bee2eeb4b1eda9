package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

/**
 * The EntityManagerFactory is looked up each time.
 */
public class OpenEntityManagerInViewFilterCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        // With the field cleared before each lookup, the filter fetches the factory again instead
        // of keeping the first one found; the descriptor picks the overload taking the request.
        ctClass.getMethod("lookupEntityManagerFactory", "(Ljavax/servlet/http/HttpServletRequest;)Ljavax/persistence/EntityManagerFactory;").insertBefore("entityManagerFactory = null;");
    }

}
