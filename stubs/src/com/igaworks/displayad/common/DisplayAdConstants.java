// Working replacement for the Igaw SDK's DisplayAdConstants (outside code that cannot be had here):
// the ad network names the ad server's Mediation list uses.
package com.igaworks.displayad.common;

public class DisplayAdConstants {
	public enum AdNetwork {
		IGAW("IGAW"),
		FAN_NATIVE("FAN_NATIVE");

		private final String value;

		AdNetwork(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
