/*
 * Registers bytecode processors for Spring framework classes with the integration runtime, and
 * decides whether the Spring found on a class path is a supported one. checkDependencies accepts
 * Spring 2.0 or later, or any class path holding the application context class, and rejects 1.x
 * with a console notice. preinit registers processors keyed by fully qualified Spring class names,
 * all under the class loader that loaded this plugin. Four public static flags read configuration
 * properties once, when the class is initialised, and tell other code which reloading features are
 * switched on.
 */
package org.zeroturnaround.javarebel.integration.spring.beans;

import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.ConfigurationFactory;
import org.zeroturnaround.javarebel.Integration;
import org.zeroturnaround.javarebel.IntegrationFactory;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.Plugin;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.AbstractApplicationContextCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.AbstractAutowireCapableBeanFactoryCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.AbstractBeanDefinitionCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.AbstractBeanFactoryCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.AutowiredPropertyCacheCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.BeanDefinitionHolderCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.BeanDefinitionReaderUtilsCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.BeanDefinitionValueResolverCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.CachedIntrospectionResultsCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.DefaultListableBeanFactoryCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.DefaultSingletonBeanRegistryCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.InjectionMetadataCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.InjectionMetadataCacheCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.InjectionPropertySkippingCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.OpenEntityManagerInViewFilterCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.PropertiesFactoryBeanCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.PropertyOrFieldReferenceCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.PropertyResourceConfigurerCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.TypedStringValueCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.XmlBeanDefinitionReaderCBP;
import org.zeroturnaround.javarebel.integration.spring.beans.cbp.XmlBeanFactoryCBP;

public class SpringBeansPlugin
    implements Plugin
{

    /**
     * A missing property counts as enabled, and only a present value is passed to getBoolean. So
     * "false" switches javaconfig reloading off, while an absent key leaves it on.
     */
    private static boolean isJavaConfigReloadingEnabled()
    {
        return ConfigurationFactory.getInstance().getProperty("rebel.spring.javaconfig") == null || ConfigurationFactory.getInstance().getBoolean("rebel.spring.javaconfig");
    }

    /**
     * Same default-on rule as the javaconfig check, applied to the factory-bean property.
     */
    private static boolean isFactoryBeansReloadingEnabled()
    {
        return ConfigurationFactory.getInstance().getProperty("rebel.spring.factorybeans") == null || ConfigurationFactory.getInstance().getBoolean("rebel.spring.factorybeans");
    }

    /**
     * Same default-on rule, applied to the constructors property.
     */
    private static boolean isConstructorsReloadingEnabled()
    {
        return ConfigurationFactory.getInstance().getProperty("rebel.spring.constructors") == null || ConfigurationFactory.getInstance().getBoolean("rebel.spring.constructors");
    }

    /**
     * Unlike the three checks above, this one has no null test: the result comes straight from
     * getBoolean, so the value for an absent key is whatever getBoolean returns for it.
     */
    private static boolean isIgnoreProperties()
    {
        return ConfigurationFactory.getInstance().getBoolean("rebel.spring.ignore_properties");
    }

    public void preinit()
    {
        Integration integration = IntegrationFactory.getInstance();
        // This plugin's class loader is passed to every registration below.
        ClassLoader cl = SpringBeansPlugin.class.getClassLoader();
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor", new InjectionMetadataCacheCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.annotation.InjectionMetadata", new InjectionMetadataCBP());
        // The two autowired element classes get the same processor type, each told the name of its
        // own cache field ("cachedFieldValue" versus "cachedMethodArguments").
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor$AutowiredFieldElement", new AutowiredPropertyCacheCBP("cachedFieldValue"));
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor$AutowiredMethodElement", new AutowiredPropertyCacheCBP("cachedMethodArguments"));
        // AutowiredMethodElement is registered a second time, so it gets both this processor for
        // "inject" and the cache processor registered just above.
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor$AutowiredMethodElement", new InjectionPropertySkippingCBP("inject"));
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.annotation.InjectionMetadata$InjectedElement", new InjectionPropertySkippingCBP("checkPropertySkipping"));
        integration.addIntegrationProcessor(cl, "org.springframework.beans.CachedIntrospectionResults", new CachedIntrospectionResultsCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.support.AbstractBeanDefinition", new AbstractBeanDefinitionCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.support.AbstractBeanFactory", new AbstractBeanFactoryCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.support.BeanDefinitionReaderUtils", new BeanDefinitionReaderUtilsCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.support.DefaultSingletonBeanRegistry", new DefaultSingletonBeanRegistryCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.xml.XmlBeanDefinitionReader", new XmlBeanDefinitionReaderCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.support.DefaultListableBeanFactory", new DefaultListableBeanFactoryCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.config.PropertiesFactoryBean", new PropertiesFactoryBeanCBP());
        // The array form registers a single processor instance for both configurer class names.
        integration.addIntegrationProcessor(cl, new String[] {
            "org.springframework.beans.factory.config.PropertyResourceConfigurer", "org.springframework.context.support.PropertySourcesPlaceholderConfigurer"
        }, new PropertyResourceConfigurerCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.support.AbstractAutowireCapableBeanFactory", new AbstractAutowireCapableBeanFactoryCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.orm.jpa.support.OpenEntityManagerInViewFilter", new OpenEntityManagerInViewFilterCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.context.support.AbstractApplicationContext", new AbstractApplicationContextCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.config.BeanDefinitionHolder", new BeanDefinitionHolderCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.expression.spel.ast.PropertyOrFieldReference", new PropertyOrFieldReferenceCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.support.BeanDefinitionValueResolver", new BeanDefinitionValueResolverCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.xml.XmlBeanFactory", new XmlBeanFactoryCBP());
        integration.addIntegrationProcessor(cl, "org.springframework.beans.factory.config.TypedStringValue", new TypedStringValueCBP());
    }

    public boolean checkDependencies(ClassLoader cl, ClassResourceSource crs)
    {
        // Presence is judged by whether the class resource source finds each class resource, not
        // by loading the class.
        boolean springPresent = crs.getClassResource("org.springframework.beans.factory.support.AbstractBeanFactory") != null;
        // Configurable serves as the marker for Spring 2.0 or later, so AbstractBeanFactory found
        // without it is treated as 1.x.
        boolean spring20Present = crs.getClassResource("org.springframework.beans.factory.annotation.Configurable") != null;
        boolean appContextPresent = crs.getClassResource("org.springframework.context.support.AbstractApplicationContext") != null;
        // The rejected 1.x case prints a two-line notice framed by blank echo lines and returns
        // false.
        if(springPresent && !spring20Present)
        {
            LoggerFactory.getInstance().echo();
            LoggerFactory.getInstance().echoPrefix("Spring 1.x is not supported by Spring plugin.");
            LoggerFactory.getInstance().echoPrefix("Please use 2.x or later.");
            LoggerFactory.getInstance().echo();
            return false;
        } else
        {
            // Otherwise the plugin is accepted when either the 2.0 marker or the application
            // context class is present. For example, finding only AbstractApplicationContext gives
            // true, while finding none of the three classes gives false.
            return spring20Present || appContextPresent;
        }
    }

    /**
     * Fixed identifier string for this plugin.
     */
    public String getId()
    {
        return "spring_plugin";
    }

    public String getName()
    {
        return "Spring Bean Plugin";
    }

    public String getDescription()
    {
        // The returned text is a run of HTML list items, one per feature, with no enclosing list
        // tag.
        return "<li>Monitors Spring bean definitions in xml-files, reloads them when changed.</li><li>Monitors packages that could contain Spring beans defined by annotations. If new beans (or changes to old ones) are seen, reloads them.</li><li>Makes Spring re-do the bean auto-wiring and singleton bean configuration.</li><li>Disables caches for properties that are replaced for property placeholders in Spring's XML configuration files. When underlying properties files have changed, new values will be inserted on next reloading of these Spring beans.</li>";
    }

    public String getAuthor()
    {
        // Returns null here, as getWebsite does, so no value is supplied.
        return null;
    }

    public String getWebsite()
    {
        return null;
    }

    public String getSupportedVersions()
    {
        // Comma-separated version ranges; getTestedVersions lists one concrete version for each of
        // these ranges.
        return "2.0, 2.5.x, 3.0.x, 3.1.x, 3.2.x, 4.0.x, 4.1.x";
    }

    public String getTestedVersions()
    {
        return "2.0, 2.5.6, 3.0.7, 3.1.4, 3.2.11, 4.0.7, 4.1.1";
    }

    /**
     * These flags are evaluated once during class initialisation, so configuration changes made
     * afterwards are not reflected in them.
     */
    public static final boolean RELOAD_JAVACONFIG = isJavaConfigReloadingEnabled();
    public static final boolean RELOAD_FACTORYBEANS = isFactoryBeansReloadingEnabled();
    public static final boolean RELOAD_CONSTRUCTORS = isConstructorsReloadingEnabled();
    public static final boolean IGNORE_PROPERTIES = isIgnoreProperties();

}
