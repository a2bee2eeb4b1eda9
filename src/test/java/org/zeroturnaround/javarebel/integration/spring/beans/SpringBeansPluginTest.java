/*
 * Unit tests of the plugin: its dependency check against a faked class lookup, the registration of
 * its processors under one class loader, version detection, and the stack, scanner set and current
 * config bean kept in JrBeanFactoryData.
 */
package org.zeroturnaround.javarebel.integration.spring.beans;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.JrBeanFactoryData;
import org.springframework.beans.JrComponentScanner;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.expression.spel.standard.SpelExpression;
import org.springframework.util.StreamUtils;
import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.IntegrationFactory;
import org.zeroturnaround.javarebel.PluginStatisticsCollectorFactory;
import org.zeroturnaround.javarebel.integration.spring.beans.stats.VersionStats;

public class SpringBeansPluginTest
{

    static final String FACTORY = "org.springframework.beans.factory.support.AbstractBeanFactory", MARKER_2_0 = "org.springframework.beans.factory.annotation.Configurable", CONTEXT = "org.springframework.context.support.AbstractApplicationContext";

    /**
     * Runs checkDependencies with a source that returns a URL only for the given names; any
     * non-null URL counts as found.
     */
    static boolean check(final String... found)
    {
        return new SpringBeansPlugin().checkDependencies(null, new ClassResourceSource()
        {
            public URL getClassResource(String name)
            {
                return Arrays.asList(found).contains(name) ? SpringBeansPluginTest.class.getResource("") : null;
            }
        });
    }

    @Test
    public void checkDependencies()
    {
        assertTrue(check(FACTORY, MARKER_2_0, CONTEXT));
        // The context class alone suffices, and finding nothing rejects.
        assertTrue(check(CONTEXT));
        assertFalse(check());
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Standard out is swapped to capture the message and restored before asserting, so later
        // output prints normally.
        System.setOut(new PrintStream(console));
        // Factory and context without the 2.0 marker class count as Spring 1.x: rejected, with a
        // notice printed.
        boolean accepted = check(FACTORY, CONTEXT);
        System.setOut(out);
        assertFalse(accepted);
        assertTrue(console.toString().matches("(?s)\\s+.*Spring 1.x is not supported by Spring plugin.\\s+.*Please use 2.x or later.\\s+"));
    }

    @Test
    public void preinitRegistersProcessorsUnderPluginLoader() throws Exception
    {
        // After preinit, every class in the beans, context and expression jars is offered to the
        // integration.
        new SpringBeansPlugin().preinit();
        Class[] jars = {DefaultListableBeanFactory.class, AbstractApplicationContext.class, SpelExpression.class};
        // A loader with no parent and no URLs; processors registered under the plugin's loader do
        // not apply to it, so each transform must return null.
        ClassLoader foreign = new URLClassLoader(new URL[0], null);
        int patched = 0;
        for(int j = 0; j < jars.length; j++)
        {
            Resource[] classes = new PathMatchingResourcePatternResolver().getResources("jar:" + jars[j].getProtectionDomain().getCodeSource().getLocation() + "!/**/*.class");
            for(int i = 0; i < classes.length; i++)
            {
                String url = classes[i].getURL().toString();
                // The class name is the path inside the jar minus ".class", which is 6 characters,
                // e.g. org/x/Foo.class gives org/x/Foo.
                String name = url.substring(url.indexOf("!/") + 2, url.length() - 6);
                byte[] bytecode = StreamUtils.copyToByteArray(classes[i].getInputStream());
                // A null result means the class was left alone, so only changed classes are
                // counted.
                patched += IntegrationFactory.getInstance().transform(getClass().getClassLoader(), name, null, null, bytecode) == null ? 0 : 1;
                assertNull(IntegrationFactory.getInstance().transform(foreign, name, null, null, bytecode));
            }
        }
        // All the named classes but OpenEntityManagerInViewFilter, which needs a servlet API.
        assertEquals(22, patched);
    }

    @Test
    public void versionStatsKeepsIdentifiedVersion()
    {
        VersionStats.runVersionDetection(DefaultListableBeanFactory.class);
        // An array class carries no Spring version, so this call must not replace the 4.1.x found
        // first.
        VersionStats.runVersionDetection(String[].class);
        assertEquals("4.1.x", PluginStatisticsCollectorFactory.getInstance().getItem("spring-framework"));
    }

    @Test
    public void resourceStackScannersAndConfigBean()
    {
        JrBeanFactoryData data = new JrBeanFactoryData();
        XmlBeanDefinitionResource resource = new XmlBeanDefinitionResource(new ByteArrayResource(new byte[0]), null);
        data.pushResource(resource);
        // A null entry does not hide the resource beneath it from getCurrentResource. Pops return
        // entries newest first, and popping an empty stack gives null instead of throwing.
        data.pushResource(null);
        assertSame(resource, data.getCurrentResource());
        assertNull(data.popResource());
        assertSame(resource, data.popResource());
        assertNull(data.popResource());
        JrComponentScanner first = new JrComponentScanner(null, "p");
        data.addComponentScanner(first);
        // A second scanner for the same package is dropped, and the first one is kept.
        data.addComponentScanner(new JrComponentScanner(null, "p"));
        assertEquals(1, data.getComponentScanners().size());
        assertSame(first, data.getComponentScanners().iterator().next());
        // setCurrentConfigBean returns the previous value, which is null at the start.
        assertNull(data.setCurrentConfigBean("a"));
        assertEquals("a", data.setCurrentConfigBean("b"));
    }

}
