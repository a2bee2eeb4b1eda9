/* Added to bean factories and contexts by their processors. */
package org.springframework.beans;

public interface JrBeanFactory
{

    JrBeanFactoryData getJrBeanFactoryData();

}
