/*
 * Declares an empty public class Test with no fields or methods.
 */
package com.ixrivo.courtyard.test;

public class Test {
}
