/*
 * Exercises the list and map helpers, clearing, a hashtable keyed by both ints and strings,
 * resource-bundle lookup by locale, and stack-based caller lookup in ThreadUtils.
 */
package com.obrerex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class CollectionUtilsTest {

	// J9
	@Test
	public void collectionsAndMaps() {
		List<Object> list = new ArrayList<Object>();
		CollectionUtils.addAll(list, new Object[] { "a", "b" });
		assertArrayEquals(new String[] { "a", "b" }, CollectionUtils.toStringArray(list));
		assertEquals(0, CollectionUtils.getSize(null));

		// A TreeMap keeps its keys sorted, so the key, value and pair arrays come back in the
		// fixed order k1, k2.
		Map<Object, Object> map = new TreeMap<Object, Object>();
		map.put("k1", "v1");
		map.put("k2", "v2");
		assertArrayEquals(new String[] { "k1", "k2" }, MapUtils.getKeys(map));
		assertEquals("k2", MapUtils.getKey(map, "v2"));
		assertArrayEquals(new String[][] { { "k1", "v1" }, { "k2", "v2" } }, MapUtils.getKeyValuePairs(map));
		MapUtils.removeByValue(map, "v1");
		assertArrayEquals(new String[] { "v2" }, MapUtils.getValues(map));
		// Each row is keyed by its column 0 and stored whole, so get("b") is the row {"b", 2} and
		// index 1 holds 2.
		assertEquals(2, MapUtils.createMap(new Object[][] { { "a", 1 }, { "b", 2 } }, 0).get("b")[1]);
		CleanUtils.clear(map);
		assertTrue(map.isEmpty());
		CleanUtils.clear(list);
		assertTrue(list.isEmpty());

		PrimitiveHashtable table = new PrimitiveHashtable();
		table.put(1, 5);
		table.put("x", 7);
		assertEquals(5, table.getInt(1));
		assertEquals(7, table.getInt("x"));
		assertSame(Null.NULL, Null.NULL);
	}

	// J10
	@Test
	public void localisedText() {
		assertEquals("Bonjour", LocaleUtils.getResourceString("fr_FR", "messages", "greeting"));
		assertEquals("Bonjour", LocaleUtils.getResourceString(java.util.Locale.FRENCH, "messages", "greeting"));
		// Locale "xx" has no bundle of its own, so the lookup falls back to the text "Hello".
		assertEquals("Hello", LocaleUtils.getResourceString(new java.util.Locale("xx"), "messages", "greeting"));
	}

	// J12
	@Test
	public void callingClassAndMethod() {
		// getCurrentMethodClassName, called inside whoCalledMe, returns the name of the method
		// that called whoCalledMe, one frame further out.
		assertEquals("callingClassAndMethod", whoCalledMe());
		assertEquals(CollectionUtilsTest.class.getName(), outerCaller());
	}

	private String whoCalledMe() {
		return ThreadUtils.getCurrentMethodClassName();
	}

	/**
	 * The chain from outerCaller to inner keeps every frame inside this class, so
	 * getCallingClassName is expected to name the test class.
	 */
	private String outerCaller() {
		return inner();
	}

	private String inner() {
		return ThreadUtils.getCallingClassName();
	}
}
