/*
 * Tests reload end to end. It writes XML, a properties file and a component class into a temporary
 * directory, starts a file-system XML context, edits the files, and records what the context
 * returns. It then tests constructor re-resolution and config-bean tracking on bare factories.
 * scenario builds one space-separated result string; one test runs it in-process, and another runs
 * it in child JVMs with switches turned off, comparing the whole strings.
 */
package org.zeroturnaround.javarebel.integration.spring.beans;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;

import javax.tools.ToolProvider;

import org.junit.Test;
import org.springframework.beans.JrReloadSupport;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Runs under the built agent.
 */
public class ReloadIT
{

    /**
     * Set once by each scenario run; write and writeXmlAndComponent place every file here.
     */
    static File dir;

    static void write(String file, String text) throws Exception
    {
        Files.write(new File(dir, file).toPath(), text.getBytes());
    }

    /**
     * Rewrites beans.xml with a placeholder configurer, a scan of jrscan, an unnamed ArrayList, a
     * bean built from ${greeting} and the given extra beans. It then writes and compiles the named
     * component class into the same directory.
     */
    static void writeXmlAndComponent(String message, String component) throws Exception
    {
        String schema = "http://www.springframework.org/schema/";
        write("beans.xml", "<beans xmlns='" + schema + "beans' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:c='" + schema + "c' xmlns:x='" + schema + "context' xsi:schemaLocation='" + schema + "beans " + schema + "beans/spring-beans.xsd " + schema + "context " + schema + "context/spring-context.xsd'>"
            + "<x:property-placeholder location='file:" + dir + "/app.properties'/><x:component-scan base-package='jrscan'/><bean class='java.util.ArrayList'/>"
            + "<bean id='fromProps' class='java.lang.String' c:_0='${greeting}'/>" + message + "</beans>");
        write(component + ".java", "package jrscan; @org.springframework.stereotype.Component public class " + component + " {}");
        // Compiled against the test classpath to Java 8 bytecode; the class file lands in
        // dir/jrscan, where the URLClassLoader looks.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), dir + "/" + component + ".java");
    }

    /**
     * Changes seen by a context; then constructor and config-bean caches of a factory.
     */
    public static String scenario() throws Exception
    {
        dir = Files.createTempDirectory("reload").toFile();
        write("app.properties", "greeting=hello");
        writeXmlAndComponent("<bean id='message' class='java.lang.String' c:_0='first'/>", "A");
        // Makes classes in dir loadable through the context class loader, which Spring uses by
        // default for scanning and bean classes.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {dir.toURI().toURL()}));
        FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext("file:" + dir + "/beans.xml");
        // Sleeps longer than the one-second gap that checkReload keeps between checks, so the next
        // lookup really checks.
        Thread.sleep(1100);
        write("app.properties", "greeting=bye");
        // fromProps reads "bye" when configurers are rerun, and "hello" when properties are
        // ignored.
        String result = context.getBean("fromProps") + " ";
        Thread.sleep(1100);
        // The second edit changes message, adds a bean called added and replaces component A with
        // B; A's class file stays in dir.
        writeXmlAndComponent("<bean id='message' class='java.lang.String' c:_0='second'/><bean id='added' class='java.lang.Object'/>", "B");
        // Expected parts: second; true for added; [] for the ArrayList, found once by type because
        // the old generated name was removed; true for b, the default name of scanned class B.
        result += context.getBean("message") + " " + context.containsBean("added") + " " + context.getBean(ArrayList.class) + " " + context.containsBean("b");
        DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
        // A constructor-autowired prototype; first created with no String bean, so it uses the
        // no-argument constructor.
        RootBeanDefinition greedy = new RootBeanDefinition(StringBuilder.class, RootBeanDefinition.AUTOWIRE_CONSTRUCTOR, false);
        greedy.setScope("prototype");
        factory.registerBeanDefinition("greedy", greedy);
        factory.getBean("greedy");
        factory.registerSingleton("text", "x");
        // "x" only when the cached constructor is cleared, so the String singleton is now passed
        // in; otherwise the builder is empty.
        result += " " + factory.getBean("greedy");
        factory = new DefaultListableBeanFactory();
        factory.registerBeanDefinition("config", new RootBeanDefinition(Object.class));
        RootBeanDefinition made = new RootBeanDefinition();
        made.setFactoryBeanName("config");
        made.setFactoryMethodName("toString");
        factory.registerBeanDefinition("made", made);
        factory.getBean("made");
        // True only while factory-method tracking is on.
        result += " " + JrReloadSupport.getData(factory).getConfigBeanToFactory().containsKey("made");
        factory.destroySingleton("config");
        // Destroying config removes made through tracking or through depends-on; made survives
        // only when both are switched off.
        return result + " " + factory.containsSingleton("made");
    }

    public static void main(String[] args) throws Exception
    {
        System.out.println("result: " + scenario());
    }

    static String runWith(String settings) throws Exception
    {
        // settings is appended straight after the agent argument and begins with a space, so the
        // split turns each -D option into its own JVM argument.
        String command = System.getProperty("java.home") + "/bin/java -javaagent:target/spring-plugin.jar=" + SpringBeansPlugin.class.getName() + settings + " -cp " + System.getProperty("java.class.path") + " " + ReloadIT.class.getName();
        // The "\\A" delimiter reads the child's whole merged output as one token.
        String output = new Scanner(new ProcessBuilder(command.split(" ")).redirectErrorStream(true).start().getInputStream()).useDelimiter("\\A").next();
        // Takes what follows the last "result: " marker, skipping any output the agent printed
        // before it.
        return output.substring(output.lastIndexOf("result: ") + 8).trim();
    }

    @Test
    public void changedFilesAndPackagesAreReloaded() throws Exception
    {
        // Needs the agent already active in this JVM.
        assertEquals("bye second true [] true x true false", scenario());
    }

    @Test
    public void flagsSwitchProcessorsOff() throws Exception
    {
        // First run: with properties ignored, no constructor reset and no tracking, the result has
        // hello, an empty builder, false, and false as made is removed through depends-on. Second
        // run: depends-on and tracking are off, so made survives.
        assertEquals("hello second true [] true  false false", runWith(" -Drebel.spring.constructors=false -Drebel.spring.javaconfig=false -Drebel.spring.ignore_properties=true"));
        assertEquals("bye second true [] true x false true", runWith(" -Drebel.spring.factorybeans=false -Drebel.spring.javaconfig=false"));
    }

}
