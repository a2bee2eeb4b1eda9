/*
 * Added to bean factories and application contexts by their processors, so that patched code
 * reaches the factory's JrBeanFactoryData.
 */
package org.springframework.beans;

public interface JrBeanFactory
{

    JrBeanFactoryData getJrBeanFactoryData();

}
