/*
 * Declares a class whose constructor only assigns an empty string.
 */
package com.fenrivan.pdm;

public class Untitled2 {
	public Untitled2() {
		String aaa = "";
	}
}
