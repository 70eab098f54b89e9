/*
 * Reads the native-ad server reply into a NativeAdResponse and its campaign list. parseResult and
 * parseResultCode each read a single field with a fixed fallback, false and EXCEPTION (200).
 * parseResponse copies the fields that are present, handing the campaign array to parseCampaigns
 * and the Mediation value to MediationParser. IgawNativeAd calls parseResult first and
 * parseResponse only when it is true.
 */
package com.igaworks.displayad.nativead;

import com.igaworks.displayad.common.parser.MediationParser;
import com.igaworks.displayad.common.util.LogUtil;
import com.igaworks.displayad.common.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdResponseParser {
	public static boolean parseResult(String json){
		// Missing Result, unparsable text or null input all give false.
		boolean resultFlag = false;

		if(json != null){
			try	{
				JSONObject resultObject = new JSONObject(json);

				if (resultObject.has("Result"))
				{
					resultFlag = resultObject.getBoolean("Result");
				}
			}catch (Exception Err){}
		}
		return resultFlag;
	}

	public static NativeAdResponse parseResponse(String json){
		NativeAdResponse response = null;
		try{
			if(StringUtil.isNotEmpty(json))
			{

				// The object is created before the text is parsed, so malformed but non-empty JSON
				// returns an empty response instead of null; only null or empty input returns
				// null.
				response= new NativeAdResponse();
				JSONObject jsonObj = new JSONObject(json);

				if (jsonObj.has("IsTest"))
				{
					response.setTest(jsonObj.getBoolean("IsTest"));
				}

				if (jsonObj.has("Result"))
				{
					response.setResult(jsonObj.getBoolean("Result"));
				}

				if (jsonObj.has("ResultCode"))
				{
					response.setResultCode(jsonObj.getInt("ResultCode"));
				}

				if (jsonObj.has("ResultMsg"))
				{
					response.setResultMessage(jsonObj.getString("ResultMsg"));
				}

                if (jsonObj.has("CampaignList"))
				{
					// parseCampaigns is given the whole reply text and parses it again rather than
					// reusing jsonObj.
					ArrayList<CampaignInfo> list = parseCampaigns(json);
                    response.setCampaignList(list);
				}

				if (jsonObj.has("Mediation"))
				{
					response.setMediation(MediationParser.parseMediation(jsonObj.getString("Mediation")));
				}
				
				if(jsonObj.has("ResCloseButton")){
					String resCloseButtonURL = jsonObj.getString("ResCloseButton");
					response.setCloseButtonUrl(resCloseButtonURL);
				}

			}
		}
		catch (Exception e)
		{
			LogUtil.logError(Thread.currentThread(), e);
		}

		return response;
	}

	public static ArrayList<CampaignInfo> parseCampaigns(String json){
		ArrayList<CampaignInfo> campaignList = null;

		if(json != null){

			try{

				JSONObject retJSONObj = new JSONObject(json);
				// The list is read only when Result is true; otherwise the method returns null
				// even if CampaignList is present.
				boolean resultFlag = false; 

				if (retJSONObj.has("Result")) {
					resultFlag = retJSONObj.getBoolean("Result");
				}
				if(resultFlag){
					if (retJSONObj.has("CampaignList")){

						// CampaignList is read as text and parsed again as an array; each element
						// that lacks a key keeps the CampaignInfo default for that field.
						JSONArray cArray = new JSONArray(retJSONObj.getString("CampaignList"));

						// 캠페인
						if(cArray != null){
							campaignList = new ArrayList<CampaignInfo>();

							for(int i = 0; i < cArray.length(); i++){
								JSONObject cObject = cArray.getJSONObject(i);
								CampaignInfo campaignItem = new CampaignInfo();

								if(cObject.has("Key"))
								{
									campaignItem.setKey(cObject.getString("Key"));
								}

								if(cObject.has("Name"))
								{
									campaignItem.setName(cObject.getString("Name"));
								}

								if(cObject.has("RedirectURL"))
								{
									campaignItem.setRedirectUrl(cObject.getString("RedirectURL"));
								}

								if(cObject.has("ImpressionURL"))
								{
									campaignItem.setImpressionUrl(cObject.getString("ImpressionURL"));
								}

								if(cObject.has("Data"))
								{
									campaignItem.setData(cObject.getString("Data"));
								}

								campaignList.add(campaignItem);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				// One bad element discards the whole list: with three campaigns where the second
				// is not an object, the result is null, not a list of one.
				campaignList = null;
			}
		}
		return campaignList;
	}
	public static int parseResultCode(String json)
	{
		// Starts at EXCEPTION (200) so a reply without ResultCode, or one that cannot be parsed,
		// still yields an error code.
		int errorCode = IgawNativeAdErrorCode.EXCEPTION;
		if(json != null){
			try{
				JSONObject retJSONObj = new JSONObject(json);

				if (retJSONObj.has("ResultCode"))
				{
					errorCode = retJSONObj.getInt("ResultCode");
				}
			}
			catch (Exception e)	{}
		}
		return errorCode;
	}
}
