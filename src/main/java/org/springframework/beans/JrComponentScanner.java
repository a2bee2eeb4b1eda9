/*
 * Keeps a registry and one package name so that package can be scanned again later. Each scan
 * hands the package to Spring's classpath scanner, which registers a definition for each component
 * it finds.
 */
package org.springframework.beans;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;

public class JrComponentScanner
{

    private final BeanDefinitionRegistry registry;
    private final String basePackage;

    public JrComponentScanner(BeanDefinitionRegistry registry, String basePackage)
    {
        this.registry = registry;
        this.basePackage = basePackage;
    }

    public Object getSpec()
    {
        return basePackage;
    }

    public void scan()
    {
        new ClassPathBeanDefinitionScanner(registry).scan(basePackage);
    }

}
