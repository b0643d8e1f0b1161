/*
 * Process-wide singleton that keeps a list of system-event listeners and passes each fired
 * non-null event to them in the order they were added. A listener that throws is logged and the
 * rest still run.
 */
package com.dalrario.util;

import com.obrerex.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager manages all the listeners of the events and fires them with passing
 * event data objects to all of them.
 * 
 */
public final class SystemEventsManager
{

	private static SystemEventsManager _instance = new SystemEventsManager();
	private List<ISystemEventListener> listeners = new ArrayList<ISystemEventListener>();

	private SystemEventsManager()
	{

	}

	public static SystemEventsManager getInstance()
	{
		return _instance;
	}

	public void addListener(ISystemEventListener listener)
	{
		if (listener != null)
		{
			// Duplicates are kept, so a listener added twice is notified twice.
			this.listeners.add(listener);
		}
	}

	public void removeListener(ISystemEventListener listener)
	{
		if (listener != null)
		{
			// Removes only the first matching occurrence.
			this.listeners.remove(listener);
		}
	}

	public ISystemEventListener[] getListeners()
	{
		// Returns a new array, so callers changing it leave the registered list untouched.
		return listeners.toArray(new ISystemEventListener[listeners.size()]);
	}

	public void fireEvent(SystemEvent event)
	{
		int num = 0;
		if (event != null)
		{
			num = listeners == null ? 0 : listeners.size();
			for (int i = 0; i < num; i++)
			{
				try
				{
					listeners.get(i).onEvent(event);
				}
				catch (Throwable e)
				{
					Logger.error(
							"Error [" + e.getLocalizedMessage()
									+ "] occurred while firing the system event", SystemEventsManager.class, e);
				}
			}
		}
	}
}
