/*
 * Turns stored integer arrays into strings. The digits are joined as decimal text, parsed as a
 * BigInteger, and its bytes are read as UTF-8. Each of the two public methods decodes one array.
 */
package net.evlara.android.task;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

public class TextDecoder {

	private static final int[] digitsB = new int[] {};

	private static final int[] digitsD = new int[] {};

	private static final int[] digitsC = new int[] {};

	private static final int[] digitsA = new int[] {};

	public static String decodeFirst() {
		String first = decodeDigits(digitsB);

		return first;
	}

	public static String decodeSecond() {
		return decodeDigits(digitsD);
	}

	// Joins the digits into one decimal number and reads its bytes as UTF-8 text.
	private static String decodeDigits(final int[] digits) {
		StringBuilder sb = new StringBuilder(digits.length);

		// Each int is appended in decimal with no separator, so {12, 3} and {1, 23} both give
		// "123".
		for (int d : digits) {
			sb.append(d);
		}

		String text = sb.toString();
		String decodedText = null;

		try {
			// toByteArray returns big-endian two's-complement bytes, which start with an extra
			// zero byte whenever the top bit of the first byte would be set.
			decodedText = new String(new BigInteger(text, 10).toByteArray(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		return decodedText;
	}

}
