package com.igaworks.displayad.nativead;

import com.igaworks.displayad.common.model.Mediation;

import java.util.ArrayList;

/**
 * The ad server's answer to a native ad request, as NativeAdResponseParser reads it.
 */
public class NativeAdResponse {
	private boolean test;
	private boolean result;
	private int resultCode;
	private String resultMessage;
	private ArrayList<CampaignInfo> campaignList;
	/** The networks to try in order; null when the server sent no Mediation. */
	private Mediation mediation;
	private String closeButtonUrl;

	public void setTest(boolean test) {
		this.test = test;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public ArrayList<CampaignInfo> getCampaignList() {
		return campaignList;
	}

	public void setCampaignList(ArrayList<CampaignInfo> campaignList) {
		this.campaignList = campaignList;
	}

	public Mediation getMediation() {
		return mediation;
	}

	public void setMediation(Mediation mediation) {
		this.mediation = mediation;
	}

	public void setCloseButtonUrl(String closeButtonUrl) {
		this.closeButtonUrl = closeButtonUrl;
	}
}
