/*
 * Checks that one event fired through the shared SystemEventsManager reaches both registered
 * listeners: a SystemEventLogger, which writes through log4j, and a listener that records events
 * in a list. A capturing appender on this class's logger collects what is logged. The finally
 * block unregisters both listeners and the appender, so the singleton and the logger carry nothing
 * into other tests.
 */
package com.dalrario.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class SystemEventsManagerTest {

	// J29: the logger and a listener of the caller's own both receive a fired event.
	@Test
	public void listenersReceiveFiredEvents() {
		final List<String> logged = new ArrayList<String>();
		// Records the level and rendered message, so the assertions can check the FATAL level and
		// the message text without a layout.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				logged.add(event.getLevel() + " " + event.getRenderedMessage());
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		org.apache.log4j.Logger.getLogger(SystemEventsManagerTest.class).addAppender(appender);
		final List<SystemEvent> received = new ArrayList<SystemEvent>();
		ISystemEventListener own = new ISystemEventListener() {
			public void onEvent(SystemEvent event) {
				received.add(event);
			}
		};
		SystemEventLogger eventLogger = new SystemEventLogger();
		SystemEventsManager manager = SystemEventsManager.getInstance();
		manager.addListener(eventLogger);
		manager.addListener(own);
		try {
			// The event names this class as its source, and the appender on this class's logger
			// receives exactly one entry for it.
			manager.fireEvent(new SystemEvent(ESystemEventType.DATASOURCE_FAILURE, "db down", SystemEventsManagerTest.class));
			assertEquals(1, received.size());
			assertEquals("DATASOURCE_FAILURE", received.get(0).getType());
			assertEquals("db down", received.get(0).getMessage());
			assertEquals(1, logged.size());
			assertEquals(true, logged.get(0).startsWith("FATAL "));
			assertEquals(true, logged.get(0).contains("[db down] of type [DATASOURCE_FAILURE]"));
		} finally {
			manager.removeListener(eventLogger);
			manager.removeListener(own);
			org.apache.log4j.Logger.getLogger(SystemEventsManagerTest.class).removeAppender(appender);
		}
	}
}
