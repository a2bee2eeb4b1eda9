/*
 * Clears the checked elements at the start of each inject, so injection points are checked again
 * every time.
 */
package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;

public class InjectionMetadataCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        ctClass.getDeclaredMethod("inject").insertBefore("checkedElements = null;");
    }

}
