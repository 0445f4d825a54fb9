/*
 * Declares an empty public class whose only member is a constructor that does nothing.
 */
package com.fenrivan.upload;

public class SendMail {

	public SendMail() {

	}
}
