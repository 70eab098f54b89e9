// Working replacement for the Igaw SDK's StringUtil (outside code that cannot be had here).
package com.igaworks.displayad.common.util;

public class StringUtil {
	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}
}
