/*
 * Shared integer constants: access-mode bit flags meant to be combined with bitwise OR, and
 * numeric codes for exception priorities.
 */
package com.fenrivan.util;

public class Const {
	public static final int READ_ONLY = 1 << 2;
	public static final int WRITE_ONLY = 1 << 1;
	/**
	 * Both bits are set, 4 | 2 = 6, so a mask test against either single flag succeeds.
	 */
	public static final int READ_WRITE = Const.READ_ONLY | Const.WRITE_ONLY;
	public static final int CRITICAL_EXCEPTION = 1;
	public static final int GENERAL_EXCEPTION = 0;
	public static final int NOREF_EXCEPTION = 2;
    public static final int INVALID_ID_EXCEPTION = 3;
    public static final int ILLEGALARGUMENT_EXCEPTION = 4;
	
	public static final int DUBUG = 1;

}
