/*
 * Marker interface that adds nothing to the raw Enumeration it extends.
 */
package com.obrerex.data;

import java.util.Enumeration;

public interface IDataEnumerator extends Enumeration
{

}
