// Working replacement for the Igaw SDK's mediation model (outside code that cannot be had here): the
// ad server's Mediation list, the networks to try in order.
package com.igaworks.displayad.common.model;

import java.util.ArrayList;

public class Mediation {
	private final ArrayList<MediationNetwork> networkList = new ArrayList<MediationNetwork>();

	public ArrayList<MediationNetwork> getNetworkList() {
		return networkList;
	}
}
