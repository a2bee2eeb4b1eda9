/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel;

public interface ClassBytecodeProcessor
{
    byte[] process(ClassLoader cl, String className, byte[] bytecode);
}
