/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelratra;

public class T1 {
}
