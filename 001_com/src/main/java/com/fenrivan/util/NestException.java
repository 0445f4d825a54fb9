package com.fenrivan.util;

// base of the nested exceptions: keeps the exception that caused it
public class NestException extends Exception {

		// constructor with an exception name
		public NestException(String s) {
			super(s);
		}

		// constructor with an exception name and its cause
		public NestException(String s, Exception ex) {
			// Keeps ex as the cause, so a stack trace shows both exceptions.
			super(s, ex);
		}

}
