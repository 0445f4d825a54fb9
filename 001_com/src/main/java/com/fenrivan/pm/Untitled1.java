/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenrivan.pm;

public class Untitled1 {
}
