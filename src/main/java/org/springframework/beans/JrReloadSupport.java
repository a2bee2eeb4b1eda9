/*
 * Static hooks that the patched Spring classes call to record what a bean factory was built from,
 * and to rebuild the factory when those sources change. Most hooks fetch the factory's
 * JrBeanFactoryData and return quietly when the factory carries none. pushXml, popXml,
 * generatedName, registered and recordConfigurer fill that data while the factory is first built.
 * checkReload later compares the stored file stamps with current ones and replays the XML reads
 * and configurers, then rescans packages. enterFactoryMethod and destroyMadeBeans keep a map from
 * config beans to the beans they made, so destroying a config bean also destroys what it made.
 */
package org.springframework.beans;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyResourceConfigurer;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.DefaultSingletonBeanRegistry;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderSupport;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;
import org.zeroturnaround.javarebel.integration.spring.beans.SpringBeansPlugin;
import org.zeroturnaround.javarebel.integration.spring.beans.XmlBeanDefinitionResource;

public class JrReloadSupport
{

    /**
     * Returns null for any object that was not given the JrBeanFactory interface, so callers must
     * check the result.
     */
    public static JrBeanFactoryData getData(Object factory)
    {
        return factory instanceof JrBeanFactory ? ((JrBeanFactory)factory).getJrBeanFactoryData() : null;
    }

    public static void pushXml(XmlBeanDefinitionReader reader, EncodedResource encodedResource)
    {
        // The reader's registry is the factory being filled; the resource becomes current for the
        // length of the read.
        JrBeanFactoryData data = getData(reader.getRegistry());
        if(data == null)
            return;
        // The file's modification time is taken here, at the start of the read, and is the
        // baseline for isModified.
        XmlBeanDefinitionResource resource = new XmlBeanDefinitionResource(encodedResource.getResource(), reader);
        data.pushResource(resource);
        data.getMonitoredXmls().put(resource.getResource(), resource);
    }

    /**
     * Runs in a finally block added by the reader patch, so a failed read still pops its entry and
     * keeps the stack balanced.
     */
    public static void popXml(XmlBeanDefinitionReader reader)
    {
        JrBeanFactoryData data = getData(reader.getRegistry());
        if(data != null)
            data.popResource();
    }

    public static void generatedName(String name, BeanDefinitionRegistry registry, boolean innerBean)
    {
        JrBeanFactoryData data = getData(registry);
        // Only top-level names generated while an XML file is being read are kept. They are
        // removed before that file is read again; otherwise a reread would add a second bean under
        // a new generated name, as with the unnamed ArrayList in the reload test, and a lookup by
        // type would find two.
        if(!innerBean && data != null && data.getCurrentResource() != null)
            data.addUntrackedGeneratedBeanName(name);
    }

    public static void registered(BeanDefinitionHolder holder, BeanDefinitionRegistry registry)
    {
        JrBeanFactoryData data = getData(registry);
        // Only definitions found by classpath scanning qualify. The scanner covers the package of
        // the bean's own class, so a class jrscan.A yields a scanner for jrscan.
        if(data != null && holder.getBeanDefinition().getClass().getName().equals("org.springframework.context.annotation.ScannedGenericBeanDefinition"))
            data.addComponentScanner(new JrComponentScanner(registry, ClassUtils.getPackageName(holder.getBeanDefinition().getBeanClassName())));
    }

    public static void recordConfigurer(PropertyResourceConfigurer configurer, ConfigurableListableBeanFactory factory)
    {
        JrBeanFactoryData data = getData(factory);
        // Stores the stamp of the configurer's property files as they stand before the configurer
        // runs.
        if(data != null)
            data.getMonitoredPropertyResources().put(configurer, Long.valueOf(propertyFilesStamp(configurer)));
    }

    /**
     * Folds the modification times of the configurer's locations into one base-31 value: times t1
     * and t2 give t1 * 31 + t2. An unreadable file counts as 0, null locations give 0, and when
     * properties are ignored the stamp is always 0, so property files never count as changed.
     */
    static long propertyFilesStamp(Object configurer)
    {
        if(SpringBeansPlugin.IGNORE_PROPERTIES)
            return 0;
        Field field = ReflectionUtils.findField(PropertiesLoaderSupport.class, "locations");
        ReflectionUtils.makeAccessible(field);
        Resource[] locations = (Resource[])ReflectionUtils.getField(field, configurer);
        long stamp = 0;
        for(int i = 0; locations != null && i < locations.length; i++)
            stamp = stamp * 31 + XmlBeanDefinitionResource.lastModified(locations[i]);
        return stamp;
    }

    public static void checkReload(Object factory)
    {
        JrBeanFactoryData data = getData(factory);
        long now = System.currentTimeMillis();
        // A factory is checked at most once a second: a call within 1000 ms of the last check
        // returns at once, which is why the reload test sleeps 1100 ms between edits.
        if(data == null || now - data.getLastXmlCheck() < 1000)
            return;
        data.setLastXmlCheck(now);
        synchronized(data)
        {
            Map stamps = data.getMonitoredPropertyResources();
            // Arrays are taken as snapshots because the reload below adds to these maps: rereading
            // a file calls pushXml, and rerunning a configurer calls recordConfigurer. The same
            // calls renew the stored stamps and XML baselines, so one change causes one reload.
            Object[] configurers = stamps.keySet().toArray();
            Object[] xmls = data.getMonitoredXmls().values().toArray();
            boolean changed = false;
            for(int i = 0; i < configurers.length; i++)
                changed |= ((Long)stamps.get(configurers[i])).longValue() != propertyFilesStamp(configurers[i]);
            for(int i = 0; i < xmls.length; i++)
                changed |= ((XmlBeanDefinitionResource)xmls[i]).isModified();
            if(changed)
            {
                // Generated names are removed first, so rereading the files registers those beans
                // only once.
                String[] names = ((BeanDefinitionRegistry)factory).getBeanDefinitionNames();
                for(int i = 0; i < names.length; i++)
                    if(data.isUntrackedGeneratedBeanName(names[i]))
                        ((BeanDefinitionRegistry)factory).removeBeanDefinition(names[i]);
                // Each file is reread with its own reader and Resource object, so the monitored
                // entry is replaced under the same key.
                for(int i = 0; i < xmls.length; i++)
                    ((XmlBeanDefinitionResource)xmls[i]).getReader().loadBeanDefinitions(((XmlBeanDefinitionResource)xmls[i]).getResource());
                // Configurers run after the XML is reloaded, so placeholders in the fresh
                // definitions are resolved with the current property values.
                for(int i = 0; i < configurers.length; i++)
                    ((PropertyResourceConfigurer)configurers[i]).postProcessBeanFactory((ConfigurableListableBeanFactory)factory);
            }
        }
        // The scan runs on every check that passes the one-second gate, whether or not a file
        // changed; the flag keeps a second scan from starting on this factory while one is
        // running.
        if(data.getScanInProgress().compareAndSet(false, true))
        {
            try
            {
                // Snapshot, because the scan registers definitions, which calls registered and may
                // add scanners.
                Object[] scanners = data.getComponentScanners().toArray();
                for(int i = 0; i < scanners.length; i++)
                    ((JrComponentScanner)scanners[i]).scan();
            }
            finally
            {
                data.getScanInProgress().set(false);
            }
        }
    }

    /**
     * For a bean made by a factory method, records bean to config bean and adds the bean to that
     * config bean's set. It then makes configBean current and returns the previous one, which the
     * caller restores in a finally block. Requires a factory that carries data.
     */
    public static String enterFactoryMethod(Object factory, String beanName, String configBean)
    {
        JrBeanFactoryData data = getData(factory);
        if(configBean != null)
        {
            data.getConfigBeanToFactory().put(beanName, configBean);
            Set made = (Set)data.getConfigBeanFactories().get(configBean);
            if(made == null)
                data.getConfigBeanFactories().put(configBean, made = new HashSet());
            made.add(beanName);
        }
        return data.setCurrentConfigBean(configBean);
    }

    public static void destroyMadeBeans(DefaultSingletonBeanRegistry registry, String configBean)
    {
        JrBeanFactoryData data = getData(registry);
        // The set is removed before the loop, so when destroying a made bean re-enters this hook
        // for that bean, the config bean's set is not found again.
        Set made = data == null ? null : (Set)data.getConfigBeanFactories().remove(configBean);
        if(made == null)
            return;
        for(Iterator i = made.iterator(); i.hasNext();)
        {
            String beanName = (String)i.next();
            data.getConfigBeanToFactory().remove(beanName);
            registry.destroySingleton(beanName);
        }
    }

}
