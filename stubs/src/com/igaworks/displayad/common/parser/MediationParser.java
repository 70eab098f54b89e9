// Working replacement for the Igaw SDK's MediationParser (outside code that cannot be had here): reads
// the ad server's Mediation list, [{"NetworkName":"IGAW"},{"NetworkName":"FAN_NATIVE","PlacementId":"..."}].
package com.igaworks.displayad.common.parser;

import com.igaworks.displayad.common.model.Mediation;
import com.igaworks.displayad.common.model.MediationNetwork;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediationParser {
	public static Mediation parseMediation(String json) throws JSONException {
		Mediation mediation = new Mediation();
		JSONArray networks = new JSONArray(json);
		for (int i = 0; i < networks.length(); i++) {
			JSONObject network = networks.getJSONObject(i);
			mediation.getNetworkList().add(new MediationNetwork(network.getString("NetworkName"), network.optString("PlacementId")));
		}
		return mediation;
	}
}
