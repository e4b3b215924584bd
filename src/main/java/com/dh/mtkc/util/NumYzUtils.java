/*
 * Checks whole strings against regexes; null gives false.
 */
package com.dh.mtkc.util;

/**
 * 数字与手机号校验
 */
public class NumYzUtils {

	/**
	 * 是否为数字（可带小数点）
	 */
	public static boolean isNum(String str) {
		// For example, "12.5" passes, while ".5", "5." and "-3" fail.
		return str != null && str.matches("\\d+(\\.\\d+)?");
	}

	/**
	 * 是否为 11 位大陆手机号
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		return phoneNumber != null && phoneNumber.matches("1\\d{10}");
	}
}
