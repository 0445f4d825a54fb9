package com.fenrivan.util;

// defines the general DHCC exception
public class DHCCException extends NestException {

		private int priority; // exception priority, one of CRITICAL, GENERAL,
							  // and NOREF
		
		// constructor
		public DHCCException() {
			super("General DHCC exception");
			priority = Const.GENERAL_EXCEPTION;
		}

		// constructor with an exception name
		public DHCCException(String s) {
			super(s);
			priority = Const.GENERAL_EXCEPTION;

		}

		/**
		 * Priority is stored as given with no range check; the other constructors use
		 * GENERAL_EXCEPTION (0).
		 */
		public DHCCException(String s, int priority) {
			super(s);
			this.priority = priority;
		}
		
		public DHCCException(String s, Exception ex) {
			super(s,ex);
			priority = Const.GENERAL_EXCEPTION;
		}
		
}
