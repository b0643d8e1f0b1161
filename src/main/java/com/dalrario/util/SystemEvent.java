package com.dalrario.util;

import java.io.Serializable;
import java.util.Date;

/**
 * The event object encapsulates the system event related information supposed
 * to be delivered to the listener through the manager.
 * 
 */
public class SystemEvent implements Serializable
{
	private static final long serialVersionUID = -7738780715606402079L;
	private String type;
	private String message;
	private String eventSource;
	/**
	 * Class objects are serializable, so this field does not block serializing the event.
	 */
	private Class eventTriggerClass;
	private Date eventTime;

	/**
	 * Events built from ESystemEventType store its text, and a null type throws here. The time is
	 * taken at construction.
	 */
	public SystemEvent(ESystemEventType type, String message, Class eventTriggerClass)
	{
		this(type.toString(), message, null, eventTriggerClass, new Date());
	}

	public SystemEvent(String type, String message, Class eventTriggerClass)
	{
		this(type, message, null, eventTriggerClass, new Date());
	}

	public SystemEvent(ESystemEventType type, String message, Class eventTriggerClass, Date eventForTime)

	{
		this(type.toString(), message, null, eventTriggerClass, eventForTime);
	}

	/**
	 * The String-source constructors leave eventTriggerClass null.
	 */
	public SystemEvent(String type, String message, String eventSource)
	{
		this(type, message, eventSource, new Date());
	}

	public SystemEvent(ESystemEventType type, String message, String eventSource)
	{
		this(type.toString(), message, eventSource, new Date());
	}

	public SystemEvent(String type, String message, String eventSource, Date eventTime)
	{
		super();
		this.type = type;
		this.message = message;
		this.eventSource = eventSource;
		this.eventTime = eventTime;
	}

	/**
	 * The eventTime argument is stored as given, so a null argument leaves the time null.
	 */
	public SystemEvent(String type, String message, String eventSource, Class eventTriggerClass, Date eventTime)
	{
		super();
		this.type = type;
		this.message = message;
		this.eventSource = eventSource;
		this.eventTriggerClass = eventTriggerClass;
		this.eventTime = eventTime;
	}

	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * @return the message
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * @return the eventSource
	 */
	public String getEventSource()
	{
		return eventSource;
	}

	/**
	 * @param eventSource
	 *            the eventSource to set
	 */
	public void setEventSource(String eventSource)
	{
		this.eventSource = eventSource;
	}

	public Class getEventTriggerClass()
	{
		return eventTriggerClass;
	}

	public void setEventTriggerClass(Class eventTriggerClass)
	{
		this.eventTriggerClass = eventTriggerClass;
	}

	/**
	 * @return the eventTime
	 */
	public Date getEventTime()
	{
		// Returns the stored Date itself, the same object passed in, so changing it changes this
		// event's time.
		return eventTime;
	}

	/**
	 * @param eventTime
	 *            the eventTime to set
	 */
	public void setEventTime(Date eventTime)
	{
		this.eventTime = eventTime;
	}
	
	

}
