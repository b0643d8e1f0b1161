/*
 * Listener that writes each non-null system event as one fatal log line with its message, type,
 * time and source.
 */
package com.dalrario.util;

import com.obrerex.util.Logger;

public class SystemEventLogger implements ISystemEventListener
{
	private static final long serialVersionUID = 5851788294085799202L;

	@Override
	public void onEvent(SystemEvent event)
	{
		if (event != null)
		{
			// Null fields print as "null" in the text.
			Logger.fatal("[" + event.getMessage() + "] of type [" + event.getType() + "] occurred @ ["
					+ event.getEventTime() + "] from [" + event.getEventSource() + "]", event.getEventTriggerClass());
		}
	}
}
