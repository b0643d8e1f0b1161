/*
 * Checks ArrayUtils building arrays (add, remove, filter, uniques, null removal), searching them
 * with optional case folding, prefix, suffix and substring tests, and sorting rows of Object
 * arrays by a column. Where the tests check it, results keep the input's component type. Sorting
 * must cope with null rows, short rows and null keys.
 */
package com.obrerex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArrayUtilsTest {

	// J8
	@Test
	public void buildSearchAndSortArrays() {
		Object[] added = ArrayUtils.add(new String[] { "a" }, "b");
		assertArrayEquals(new String[] { "a", "b" }, added);
		assertArrayEquals(new String[] { "a", "c" }, ArrayUtils.remove(new String[] { "a", "b", "c" }, "b"));
		assertArrayEquals(new String[] { "a", "c" }, ArrayUtils.filter(new String[] { "a", "b", "c" }, new String[] { "b" }));
		assertArrayEquals(new String[] { "a", "b" }, ArrayUtils.getUniques(new String[] { "a", "b", "a" }));
		assertArrayEquals(new Object[] { "a", "b" }, ArrayUtils.removeNullValues(new Object[] { "a", null, "b" }));
		assertTrue(ArrayUtils.contains(new String[] { "a", "b" }, "b"));
		// With true the match ignores case and finds "B" at index 1; without it there is no match
		// and the result is -1.
		assertEquals(1, ArrayUtils.getMatchedIndex(new String[] { "a", "B" }, "b", true));
		assertEquals(-1, ArrayUtils.getMatchedIndex(new String[] { "a", "B" }, "b"));
		assertTrue(ArrayUtils.compare("abc", "ABC", true, 0, false));
		// sort orders rows by column 0. arraySort with false orders them by column 1 from highest
		// to lowest: 2, 1, 0.
		assertArrayEquals(new Object[][] { { "a", 2 }, { "b", 1 } }, ArrayUtils.sort(new Object[][] { { "b", 1 }, { "a", 2 } }, 0));
		assertArrayEquals(new Object[][] { { "a", 2 }, { "b", 1 }, { "c", 0 } },
			ArrayUtils.arraySort(new Object[][] { { "b", 1 }, { "a", 2 }, { "c", 0 } }, 1, false));
	}

	@Test
	public void startsEndsAndContainsTestTheNameAgainstTheElements() {
		String[] protocols = { "http://", "ftp://" };
		// The name must begin with one of the elements, and true ignores case. "ftp:" fails
		// because it is shorter than the element.
		assertTrue(ArrayUtils.startsWith(protocols, "ftp://h/x", false));
		assertFalse(ArrayUtils.startsWith(protocols, "FTP://h/x", false));
		assertTrue(ArrayUtils.startsWith(protocols, "FTP://h/x", true));
		assertFalse(ArrayUtils.startsWith(protocols, "ftp:", false));
		assertTrue(ArrayUtils.endsWith(new String[] { ".csv" }, "a.CSV", true));
		assertTrue(ArrayUtils.isContains(new String[] { "bc" }, "abcd", false));
		// For a two-dimensional array the given column, here 1, holds the prefixes.
		assertTrue(ArrayUtils.startsWith(new String[][] { { "x", "http://" } }, "HTTP://h", 1, true));
		assertEquals("http://h/x", URLUtils.getFileURL("HTTP://h/x").toString().toLowerCase());
	}

	@Test
	public void removeKeepsTheArrayComponentType() {
		// Removing 3 from a Number array keeps the result a Number array.
		assertArrayEquals(new Number[] { 1, 2.5 }, ArrayUtils.remove(new Number[] { 1, 2.5, 3 }, 3));
		assertArrayEquals(new Object[] { 1, 2.5 }, ArrayUtils.remove(new Object[] { 1, "a", 2.5 }, "a"));
	}

	@Test
	public void addNullTakesTheArrayComponentType() {
		// Adding null with true keeps String[] as the class, even when the first element is null.
		Object[] one = ArrayUtils.add((Object[]) new String[] { "a" }, (Object) null, true);
		assertArrayEquals(new String[] { "a", null }, one);
		assertEquals(String[].class, one.getClass());
		Object[] leadingNull = ArrayUtils.add((Object[]) new String[] { null, "b" }, (Object) null, true);
		assertArrayEquals(new String[] { null, "b", null }, leadingNull);
		assertNull(leadingNull[2]);
	}

	@Test
	public void arraySortOrdersRowsWithNullsAndShortRows() {
		Object[][] rows = new Object[40][];
		for (int i = 0; i < rows.length; i++) {
			// Forty rows in a cycle of four: a null row, a one-cell row, a row with a null key,
			// and a row keyed 40 - i, running from 37 down to 1.
			rows[i] = (i % 4 == 0) ? null : (i % 4 == 1) ? new Object[] { "r" } : (i % 4 == 2) ? new Object[] { "r", null } : new Object[] { "r", 40 - i };
		}
		// After sorting, every row without a key must come before the keyed rows, and the keys
		// must ascend. Row 0 must be null.
		ArrayUtils.arraySort(rows, 1);
		int last = Integer.MIN_VALUE;
		boolean keysStarted = false;
		for (Object[] row : rows) {
			boolean hasKey = row != null && row.length > 1 && row[1] != null;
			assertTrue("rows without a key come first", hasKey || !keysStarted);
			if (hasKey) {
				keysStarted = true;
				assertTrue((Integer) row[1] >= last);
				last = (Integer) row[1];
			}
		}
		assertNull(rows[0]);
	}
}
