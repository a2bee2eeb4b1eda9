/*
 * Pairs an XML resource with the reader that loaded it, and with the file's modification time
 * taken when the pair is made. A later check can then tell whether the file changed and reread it
 * with the same reader.
 */
package org.zeroturnaround.javarebel.integration.spring.beans;

import java.io.IOException;

import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.Resource;

public class XmlBeanDefinitionResource
{

    private final Resource resource;
    private final XmlBeanDefinitionReader reader;
    private final long lastModified;

    public XmlBeanDefinitionResource(Resource resource, XmlBeanDefinitionReader reader)
    {
        this.resource = resource;
        this.reader = reader;
        this.lastModified = lastModified(resource);
    }

    public Resource getResource()
    {
        return resource;
    }

    public XmlBeanDefinitionReader getReader()
    {
        return reader;
    }

    public boolean isModified()
    {
        // Any difference counts, an older time included; a file that becomes unreadable reads as 0
        // and so shows as modified.
        return lastModified(resource) != lastModified;
    }

    /**
     * An I/O failure gives 0 instead of an exception.
     */
    public static long lastModified(Resource resource)
    {
        try
        {
            return resource.lastModified();
        }
        catch(IOException e)
        {
            return 0;
        }
    }

}
