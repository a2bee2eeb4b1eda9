/* Stand-in of the host agent, not the real one. */
package org.zeroturnaround.javarebel.integration.support;

public class AtomicBoolean
    extends java.util.concurrent.atomic.AtomicBoolean
{
    public AtomicBoolean(boolean initialValue)
    {
        super(initialValue);
    }
}
