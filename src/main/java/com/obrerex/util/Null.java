/*
 * Private constructor leaves NULL as this class's only instance.
 */
package com.obrerex.util;

public final class Null {
    public static Null NULL = new Null();

    private Null() {
    }
}
