package com.dalrario.util;

import java.io.Serializable;

/**
 * If any listener is needed to listen to S/M level events.
 * 
 *
 */
public interface ISystemEventListener extends Serializable
{
	/**
	 * On event trigger, this method will be invoked.
	 * 
	 * @param event
	 */
	void onEvent(SystemEvent event);
}
