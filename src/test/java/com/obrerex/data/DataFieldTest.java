package com.obrerex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataFieldTest {

	// J58: aggregate fields are equal by name, type and aggregate type; Count is the default.
	@Test
	public void aggregateFieldEquality() {
		AggregateDataField a = new AggregateDataField("amount", Double.class);
		AggregateDataField b = new AggregateDataField("amount", Double.class, AggregateType.Count);
		assertEquals(AggregateType.Count, a.getAggregateType());
		assertTrue(a.equals(b));
		assertFalse(a.equals(new DataField("amount", Double.class)));
		assertFalse(a.equals(new AggregateDataField("amount", Double.class, null)));
	}
}
