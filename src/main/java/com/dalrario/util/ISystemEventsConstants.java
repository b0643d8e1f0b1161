/*
 * Shared string constants naming a system-event alert, its source type, subject line and
 * transaction description.
 */
package com.dalrario.util;

/**
 * A non-user-level events mechanism.
 * 
 *
 */
public interface ISystemEventsConstants
{
	String SYSTEM_EVENTS_ALERT = "SystemEventsAlert";
	String ALERT_SOURCE_TYPE_SYSTEM = "System";
	String SYSTEM_EVENTS_ALERT_SUBJECT = "FATAL ERROR OCCURED";
	String ALERT_TRANS_DESCRIPTION = "FATAL ERROR";
}
