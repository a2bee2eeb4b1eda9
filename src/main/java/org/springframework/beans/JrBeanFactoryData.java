/*
 * Holds bookkeeping for a bean factory that several reload hooks share: untracked generated names,
 * component scanners, monitored XML and property resources, config-bean relations, and a stack of
 * XML resources being read. The maps and the set are wrapped with Collections.synchronizedMap/Set,
 * so concurrent callers can add and look up entries. The resource stack is instead guarded by
 * locking on the list itself in each of its three methods. Callers push a resource,
 * getCurrentResource reads the newest non-null entry without removing it, and popResource removes
 * the head.
 */
package org.springframework.beans;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.monitor.FileMonitorAdapter;
import org.zeroturnaround.javarebel.integration.spring.beans.XmlBeanDefinitionResource;
import org.zeroturnaround.javarebel.integration.support.AtomicBoolean;

public class JrBeanFactoryData
{

	/**
	 * Names recorded here are reported as untracked by isUntrackedGeneratedBeanName; adding the
	 * same name twice keeps a single entry.
	 */
	private final Set generatedNamesNoTrack;
	private final Map componentScanners;
	private final AtomicBoolean scanInProgress;
	private final Map monitoredXmls;
	private final Map monitoredPropertyResources;
	private final FileMonitorAdapter scannedClassManager;
	private final LinkedList resourceContextStack;
	/**
	 * Starts at construction time; volatile, so a value set by one thread is seen by readers on
	 * other threads without locking.
	 */
	private volatile long lastXmlCheck;
	private final Map configBeanFactories;
	private final Map configBeanToFactory;
	private final Map configBeanDependencies;
	/**
	 * Null until setCurrentConfigBean is first called.
	 */
	private String currentConfigBean;

	public JrBeanFactoryData()
	{
		generatedNamesNoTrack = Collections.synchronizedSet(new HashSet());
		componentScanners = Collections.synchronizedMap(new HashMap());
		scanInProgress = new AtomicBoolean(false);
		monitoredXmls = Collections.synchronizedMap(new HashMap());
		monitoredPropertyResources = Collections.synchronizedMap(new HashMap());
		scannedClassManager = new FileMonitorAdapter();
		resourceContextStack = new LinkedList();
		lastXmlCheck = System.currentTimeMillis();
		configBeanFactories = Collections.synchronizedMap(new HashMap());
		configBeanToFactory = Collections.synchronizedMap(new HashMap());
		configBeanDependencies = Collections.synchronizedMap(new HashMap());
	}

	public boolean isUntrackedGeneratedBeanName(String generatedName)
	{
		return generatedNamesNoTrack.contains(generatedName);
	}

	public void addUntrackedGeneratedBeanName(String generatedName)
	{
		generatedNamesNoTrack.add(generatedName);
	}

    public AtomicBoolean getScanInProgress()
    {
        return scanInProgress;
    }

    public Map getMonitoredXmls()
    {
        return monitoredXmls;
    }

    public Map getMonitoredPropertyResources()
    {
        return monitoredPropertyResources;
    }

    public long getLastXmlCheck()
    {
        return lastXmlCheck;
    }

    public void setLastXmlCheck(long lastXmlCheck)
    {
        this.lastXmlCheck = lastXmlCheck;
    }

    /**
     * Scanners are keyed by their spec, so the first scanner registered for a spec is kept and
     * later ones with an equal spec are ignored.
     */
    public void addComponentScanner(JrComponentScanner scanner)
	{
		Object spec = scanner.getSpec();
		if(!componentScanners.containsKey(spec))
			componentScanners.put(spec, scanner);
	}

	public Collection getComponentScanners()
	{
		return componentScanners.values();
	}

	public FileMonitorAdapter getScannedClassManager()
	{
		return scannedClassManager;
	}

	/**
	 * Adds at the head, so the list behaves as a stack with the newest resource first.
	 */
	public void pushResource(XmlBeanDefinitionResource resource)
	{
		synchronized(resourceContextStack)
		{
			resourceContextStack.addFirst(resource);
		}
	}

	/**
	 * On an empty stack, removeFirst throws NoSuchElementException; this is logged at info level
	 * and turned into a null return rather than propagated.
	 */
	public XmlBeanDefinitionResource popResource()
	{
		synchronized(resourceContextStack)
		{
			try
			{
				return (XmlBeanDefinitionResource)resourceContextStack.removeFirst();
			}
			catch(NoSuchElementException e)
			{
				LoggerFactory.getLogger("Spring").info("Empty stack, pop failed");
			}
			return null;
		}
	}

	/**
	 * Walks from newest to oldest and returns the first non-null entry without removing it. It
	 * returns null when the stack is empty or holds only nulls; for example, a stack of [null, A,
	 * B] gives A.
	 */
	public XmlBeanDefinitionResource getCurrentResource()
	{
		synchronized(resourceContextStack)
		{
			for(Iterator i = resourceContextStack.iterator(); i.hasNext();)
			{
				XmlBeanDefinitionResource resource = (XmlBeanDefinitionResource)i.next();
				if(resource != null)
					return resource;
			}
		}
		return null;
	}

	public Map getConfigBeanFactories()
	{
		return configBeanFactories;
	}

	public Map getConfigBeanToFactory()
	{
		return configBeanToFactory;
	}

	public Map getConfigBeanDependencies()
	{
		return configBeanDependencies;
	}

	public String getCurrentConfigBean()
	{
		return currentConfigBean;
	}

	/**
	 * Returns the name it replaced: with "a" current, setting "b" returns "a", and passing "a"
	 * back restores the earlier state.
	 */
	public String setCurrentConfigBean(String currentConfigBean)
	{
		String parentConfigBean = this.currentConfigBean;
		this.currentConfigBean = currentConfigBean;
		return parentConfigBean;
	}

}
