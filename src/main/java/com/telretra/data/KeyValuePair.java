/*
 * Mutable holder pairing a String key with an untyped Object value.
 */
package com.telretra.data;

public class KeyValuePair {
    public String key;
    public Object value;
}
