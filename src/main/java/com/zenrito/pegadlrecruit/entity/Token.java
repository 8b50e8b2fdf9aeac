/*
 * Wraps a single String value with a getter and a setter.
 */
package com.zenrito.pegadlrecruit.entity;

public class Token {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
