/*
 * Checks the equality, hashing and ordering of DataField and AggregateDataField, and the Java
 * types bound to two field-type constants.
 */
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
		// A null aggregate type is not equal to the default Count, so equality compares the stored
		// value as it is.
		assertFalse(a.equals(new AggregateDataField("amount", Double.class, null)));

		DataField name = new DataField("id1", "name", String.class);
		// Fields with different ids but the same name and type are equal and, as the HashSet
		// lookup shows, hash alike.
		assertTrue(name.equals(new DataField("id2", "name", String.class)));
		assertTrue(new java.util.HashSet<DataField>(java.util.List.of(name)).contains(new DataField("id2", "name", String.class)));
		assertTrue(name.compareTo(new DataField("other", String.class)) < 0);
		assertEquals(Double.class, ITypeField.NUMBER_FIELD_TYPES.CURRENCY.getType());
		assertEquals(java.util.Date.class, ITypeField.TIME_FIELD_TYPES.YEAR.getType());
	}
}
