/*
 * Checks number rounding, text formatting and random-value helpers through static calls and one
 * FormatHelper instance. The locale test swaps the JVM-wide default locale and restores it in a
 * finally block, so no later test sees the change.
 */
package com.obrerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class NumberUtilsTest {

	// J6
	@Test
	public void roundAndFormat() {
		// The one-argument form is expected to keep two decimals, while the second argument sets
		// the count: 1.23456 at three places becomes 1.235 because the fourth digit is 5.
		assertEquals(3.14, NumberUtils.roundDouble(3.14159), 0);
		assertEquals(1.235, NumberUtils.roundDouble(1.23456, 3), 0);
		assertEquals(2.5, NumberUtils.roundDouble("2.5"), 0);
		FormatHelper helper = new FormatHelper();
		assertEquals("1,234.57", helper.format(1234.567, "#,##0.00"));
		assertEquals("", helper.format(null, "#"));
		assertEquals("12/31/1999", helper.format(new Date(99, 11, 31), null));
		assertEquals(FormatHelper.FORMAT_TYPE_NUMBER, FormatHelper.getFormatType(FormatHelper.getFormatSring("Number")));
		assertEquals("0.0", FormatHelper.getFormatSring("0.0"));
	}

	// J7
	@Test
	public void randomValues() {
		for (int i = 0; i < 20; i++) {
			int value = NumberUtils.getRandomInt(10);
			assertTrue(value >= 0 && value < 10);
			double d = NumberUtils.getRandomDouble();
			assertTrue(d >= 0 && d < 1);
			// Each color must be exactly six uppercase hexadecimal digits with no leading sign.
			assertTrue(ColorUtils.getRandomColor().matches("[0-9A-F]{6}"));
		}
	}

	@Test
	public void roundDoubleIgnoresDefaultLocale() {
		Locale before = Locale.getDefault();
		// The German locale writes a comma as decimal separator, so these values match only if
		// rounding does not depend on the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(3.14, NumberUtils.roundDouble(3.14159), 0);
			assertEquals(2.5, NumberUtils.roundDouble((Object) "2.5"), 0);
			assertEquals(1.235, NumberUtils.roundDouble(1.23456, 3), 0);
			assertEquals(1.2, NumberUtils.roundDouble((Object) 1.23456, 1), 0);
		} finally {
			Locale.setDefault(before);
		}
	}
}
