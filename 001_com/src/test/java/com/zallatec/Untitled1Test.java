/*
 * Captures what Untitled1.main prints by swapping System.out and restoring it in finally even if
 * main throws. It then expects today's date as yyyy-MM-dd and as yyyyMMdd, followed by -1, one per
 * line.
 */
package com.zallatec;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class Untitled1Test {

	@Test
	public void printsTodayTwoWays() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			Untitled1.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		Date today = new Date();
		String expected = new SimpleDateFormat("yyyy-MM-dd").format(today) + System.lineSeparator()
				+ new SimpleDateFormat("yyyyMMdd").format(today) + System.lineSeparator() + "-1" + System.lineSeparator();
		assertEquals(expected, buffer.toString());
	}
}
