/*
 * Declares an empty class with no fields or methods.
 */
package com.zenrito.pegadlrecruit.entity;

public class Marker {
}
