// Working replacement for the Igaw SDK's MediationNetwork (outside code that cannot be had here): one
// entry of the ad server's Mediation list.
package com.igaworks.displayad.common.model;

public class MediationNetwork {
	private final String networkName;
	private final String placementId;

	public MediationNetwork(String networkName, String placementId) {
		this.networkName = networkName;
		this.placementId = placementId;
	}

	public String getNetworkName() {
		return networkName;
	}

	public String getPlacementId() {
		return placementId;
	}
}
