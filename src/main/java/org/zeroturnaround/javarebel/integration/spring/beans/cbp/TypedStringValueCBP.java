package org.zeroturnaround.javarebel.integration.spring.beans.cbp;

import javassist.ClassPool;
import javassist.CtClass;
import org.zeroturnaround.javarebel.integration.spring.beans.SpringBeansPlugin;

/**
 * A value whose placeholder was replaced is dynamic, so its converted value is not cached.
 */
public class TypedStringValueCBP
    extends JavassistClassBytecodeProcessor
{

    public void process(ClassPool cp, CtClass ctClass) throws Exception
    {
        if(!SpringBeansPlugin.IGNORE_PROPERTIES)
            ctClass.getDeclaredMethod("setValue").insertBefore("if (value != null && value.indexOf(\"${\") >= 0 && !value.equals($1)) dynamic = true;");
    }

}
