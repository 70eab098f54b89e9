// Working replacement for the Igaw SDK's CollectionUtil (outside code that cannot be had here).
package com.igaworks.displayad.common.util;

import java.util.Collection;

public class CollectionUtil {
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
