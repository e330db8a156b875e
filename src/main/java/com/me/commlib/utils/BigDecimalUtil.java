/*
 * Decimal arithmetic on numeric strings, done with BigDecimal to avoid binary floating-point
 * error. add, substract and multiply first pass each operand that contains a "." through round to
 * two places, half up, and leave whole-number strings untouched. divide uses its operands
 * unchanged. A null operand fails with a NullPointerException at the contains check.
 */
package com.me.commlib.utils;

import java.math.BigDecimal;
import java.math.MathContext;

public class BigDecimalUtil {
	public static String add(String value1, String value2) {
		if (value1.contains(".")) {
			// Example: add("1.005", "2") rounds the first operand to "1.01" and returns "3.01".
			value1 = BigDecimalUtil.round(value1, 2);
		}
		if (value2.contains(".")) {
			value2 = BigDecimalUtil.round(value2, 2);
		}
		BigDecimal b1 = new BigDecimal(value1);
		BigDecimal b2 = new BigDecimal(value2);
		return b1.add(b2).toString();
	}

	public static String substract(String value1, String value2) {
		if (value1.contains(".")) {
			value1 = BigDecimalUtil.round(value1, 2);
		}
		if (value2.contains(".")) {
			value2 = BigDecimalUtil.round(value2, 2);
		}
		BigDecimal b1 = new BigDecimal(value1);
		BigDecimal b2 = new BigDecimal(value2);
		return b1.subtract(b2).toString();
	}

	public static String multiply(String value1, String value2) {
		if (value1.contains(".")) {
			value1 = BigDecimalUtil.round(value1, 2);
		}
		if (value2.contains(".")) {
			value2 = BigDecimalUtil.round(value2, 2);
		}
		BigDecimal b1 = new BigDecimal(value1);
		BigDecimal b2 = new BigDecimal(value2);
		// The product keeps both scales, so "1.234" times "2.5" becomes 1.23 × 2.50 = "3.0750".
		return b1.multiply(b2).toString();
	}

	/**
	 * Neither operand is rounded. An exact quotient comes back as it is ("10" / "1" gives "10"); one
	 * with no exact decimal form, such as "1" / "3", is rounded to 16 significant digits. A zero
	 * divisor throws ArithmeticException.
	 */
	public static String divide(String value1, String value2) {
		BigDecimal b1 = new BigDecimal(value1);
		BigDecimal b2 = new BigDecimal(value2);
		return b1.divide(b2, MathContext.DECIMAL64).toString();
	}

	public static String round(String value, int bitRetain) {
		// A string with no "." comes back unchanged, even when bitRetain is negative; "2.345" with
		// 2 gives "2.35".
		if (value.contains(".")) {
			if (bitRetain < 0) {
				throw new IllegalArgumentException("保留的小数位数必须大于零");
			}
			BigDecimal b = new BigDecimal(value);
			value = b.setScale(bitRetain, BigDecimal.ROUND_HALF_UP).toString();
		}
		return value;
	}
}
