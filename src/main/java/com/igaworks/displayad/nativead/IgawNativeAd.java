/*
 * Requests a native ad through NativeAdLoader, then walks the server's answer to either a house
 * campaign or a Facebook Audience Network ad and reports one outcome to the IgawNativeAdListener.
 * loadAd sends the request with this object as the NativeAdCallback; nativeAdSucceededCallback
 * parses the reply into the shared response field. When the reply carries a mediation list,
 * loadNextAd uses retryCount as an index into it and dispatches to handleIgawResponse or
 * loadFacebookAd. Each of those either fills contents and the click and impression URLs and
 * reports success, or raises retryCount and calls loadNextAd again. The chain ends in NO_AD once
 * retryCount reaches the list size.
 */
package com.igaworks.displayad.nativead;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.igaworks.displayad.common.DisplayAdConstants;
import com.igaworks.displayad.common.DisplayAdCore;
import com.igaworks.displayad.common.model.MediationNetwork;
import com.igaworks.displayad.common.util.CollectionUtil;
import com.igaworks.displayad.common.util.LogUtil;
import com.igaworks.displayad.common.util.ResponseValidator;
import com.igaworks.displayad.common.util.StringUtil;
import com.google.gson.JsonObject;
import com.igaworks.util.IgawBase64;

import java.util.ArrayList;

public class IgawNativeAd implements NativeAdCallback{
	private String logTag = "IgawNativeAd";
	private Context context;
	private IgawNativeAdListener listener;
	/**
	 * Passed to the loader as the callback and to the listener on success; destroyAd clears it.
	 */
	private IgawNativeAd self;
	private NativeAdLoader loader;
	private String mediaKey = "";
	private NativeAdResponse response;
	/**
	 * Set to the network being tried and cleared on failure; getAdNetworkName reads it to report
	 * where the shown ad came from.
	 */
	private String adNetwork = "Igaw";

	/**
	 * For a house campaign this holds the campaign's Data text as sent by the server; for a
	 * Facebook ad it holds JSON built from the loaded ad's fields.
	 */
	private String contents = "";
	private String impressionUrl = "";
	private String clickUrl = "";

	/**
	 * Index of the mediation network currently being tried; reset to 0 for each new server reply
	 * and raised by one after every network that fails.
	 */
	private int retryCount = 0;
	

	/**
	 * 네이티브 광고 출력을 위한 IgawNativeAd 객체를 생성한다.
	 * @param context 광고 요청에 사용할 컨텍스트
	 * @param IgawMediaKey 매체의 Key 값
	 * @param listener 네이티브 광고 로딩 성공과 실패에 대한 콜백
	 */
	public IgawNativeAd(Context context, String IgawMediaKey, IgawNativeAdListener listener){
		this.listener = listener;
		this.self = this;
		this.context = context;
		this.mediaKey = IgawMediaKey;
		this.loader = new NativeAdLoader();

		this.contents = "";
	}

	/**
	 * Rebuilds the loader when destroyAd has cleared it, so impressionAction and loadAd still have
	 * one to use.
	 */
	private NativeAdLoader getLoader(){
		if(this.loader != null){
			return this.loader;
		}else{
			this.loader = new NativeAdLoader();
			return this.loader;
		}
	}

	/**
	 * Clearing adNetwork first makes getAdNetworkName fall back to its default after a failure.
	 */
	private void failWithErrorCode(int errorCode)
	{
		adNetwork = null;
		if(this.listener != null)
		{
			this.listener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(errorCode));
		}
	}

	/**
	 * 페북 광고를 로딩한다.
	 * @param facebookID 페이스북 광고 ID
	 */
	private void loadFacebookAd(String facebookID)
	{
		// These checks run before adNetwork is set, so a reply without a usable mediation list
		// fails without marking Facebook as the source.
		try{
			if(response == null){
				failWithErrorCode(IgawNativeAdErrorCode.EXCEPTION);
				return;
			}else if(response.getMediation() == null){
				failWithErrorCode(IgawNativeAdErrorCode.EXCEPTION);
				return;				
			}else if(CollectionUtil.isEmpty(response.getMediation().getNetworkList())){
				// 광고 결과가 없는 상황
				failWithErrorCode(IgawNativeAdErrorCode.EXCEPTION);
				return;
			}


			adNetwork = DisplayAdConstants.AdNetwork.FAN_NATIVE.getValue();

			// 페북 SDK 클래스가 있는지 확인한다.
			try{
				// Creating this anonymous listener forces the Facebook classes to load; it is
				// thrown away, and only the NoClassDefFoundError it may raise matters.
				AdListener listener = new AdListener() {
					@Override
					public void onAdClicked(Ad ad) {
					}

					@Override
					public void onAdLoaded(Ad ad) {
					}

					@Override
					public void onError(Ad ad, AdError error) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				};
			}catch (NoClassDefFoundError er){
				LogUtil.logError(Thread.currentThread(), "Facebook Do Not Be Imported");
				adNetwork = null;

				// 페북 aar 을 임포트하고 있지 않다면 다음 캠페인을 로딩한다.
				retryCount ++;
				loadNextAd();
				return;
			}catch (Exception err){

			}

			// From here on the result arrives asynchronously through the listener below, which
			// either reports success or moves the chain on to the next network.
			final NativeAd nativeAd = new NativeAd(context, facebookID);

			AdListener listener = new AdListener() {
				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onAdLoaded(Ad ad) {
					try
					{
						// Guards the cast below: only the NativeAd created above is accepted, and
						// any other object is routed through onError so the chain moves on.
						if (ad != nativeAd) {
							onError(ad, new AdError(
									10230,
									"Loaded ad object type is not same with native ads object type"));
							return;
						} else{
							// A Facebook ad carries no click or impression URL of its own, so
							// values left from an earlier house campaign are wiped.
							impressionUrl = "";
							clickUrl = "";

							NativeAd loadedAd = (NativeAd) ad;
							String id = loadedAd.getId();
							String adTitle = loadedAd.getAdTitle();
							String adSubTitle = loadedAd.getAdSubtitle();
							String adStarRatingValue;
							String adStarRatingScale ;
							if(loadedAd.getAdStarRating() != null){
								// Numbers are turned into text by string concatenation, for
								// example a rating value of 4.5 on a scale of 5 gives "4.5" and
								// "5".
								adStarRatingValue = loadedAd.getAdStarRating().getValue() + "";
								adStarRatingScale = loadedAd.getAdStarRating().getScale() + "";
							}	else {
								adStarRatingValue = null;
								adStarRatingScale = null;
							}
							String adSocialContext = loadedAd.getAdSocialContext();
							String adIconUrl;
							String adIconWidth;
							String adIconHeight;
							String adCoverUrl;
							String adCoverWidth;
							String adCoverHeight;
							if(loadedAd.getAdIcon() != null){
								adIconUrl = loadedAd.getAdIcon().getUrl();
								adIconWidth = loadedAd.getAdIcon().getWidth() + "";
								adIconHeight = loadedAd.getAdIcon().getHeight() + "";
							}	else {
								adIconUrl = null;
								adIconWidth = null;
								adIconHeight = null;
							}
							if(loadedAd.getAdCoverImage() != null){
								adCoverUrl = loadedAd.getAdCoverImage().getUrl();
								adCoverWidth = loadedAd.getAdCoverImage().getWidth() + "";
								adCoverHeight = loadedAd.getAdCoverImage().getHeight() + "";
							}	else {
								adCoverUrl = null;
								adCoverWidth = null;
								adCoverHeight = null;
							}
							String adChoicesLinkUrl = loadedAd.getAdChoicesLinkUrl();
							String adChoicesIconUrl;
							String adChoicesIconWidth;
							String adChoicesIconHeight;
							if(loadedAd.getAdChoicesIcon() != null){
								adChoicesIconUrl = loadedAd.getAdChoicesIcon().getUrl();
								adChoicesIconWidth = loadedAd.getAdChoicesIcon().getWidth() + "";
								adChoicesIconHeight = loadedAd.getAdChoicesIcon().getHeight() + "";
							}	else {
								adChoicesIconUrl = null;
								adChoicesIconWidth = null;
								adChoicesIconHeight = null;
							}
							String adCallToAction = loadedAd.getAdCallToAction();
							String adbody = loadedAd.getAdBody();

							// A property is added only when its value is non-null, so readers of
							// contents must treat every key as optional; key names are written
							// exactly as spelled here.
							JsonObject resultObject = new JsonObject();

							if(id != null) resultObject.addProperty("id", id);
							if(adTitle != null) resultObject.addProperty("adTitle", adTitle);
							if(adSubTitle != null) resultObject.addProperty("subTitle", adSubTitle);
							if(adStarRatingValue != null) resultObject.addProperty("adStarRatingValue", adStarRatingValue);
							if(adStarRatingScale != null) resultObject.addProperty("adStarRatingScale", adStarRatingScale);
							if(adSocialContext != null) resultObject.addProperty("adSocialContext", adSocialContext);
							if(adIconUrl != null) resultObject.addProperty("adIconUrl", adIconUrl);
							if(adIconWidth != null) resultObject.addProperty("adIconWidth", adIconWidth);
							if(adIconHeight != null) resultObject.addProperty("adIconHeight", adIconHeight);
							if(adCoverUrl != null) resultObject.addProperty("adCoverUrl", adCoverUrl);
							if(adCoverWidth != null) resultObject.addProperty("adCoverWidth", adCoverWidth);
							if(adCoverHeight != null) resultObject.addProperty("adCoverheight", adCoverHeight);
							if(adChoicesLinkUrl != null) resultObject.addProperty("adChoicesLinkUrl", adChoicesLinkUrl);
							if(adChoicesIconUrl != null) resultObject.addProperty("adChoicesIconUrl", adChoicesIconUrl);
							if(adChoicesIconWidth != null) resultObject.addProperty("adChoicesIconWidth", adChoicesIconWidth);
							if(adChoicesIconHeight != null) resultObject.addProperty("adChoicesIconheight", adChoicesIconHeight);
							if(adCallToAction != null) resultObject.addProperty("adCallToAction", adCallToAction);
							if(adbody != null) resultObject.addProperty("adBody", adbody);

							// contents is filled before the listener is told of success, so the
							// listener can read it at once through getNativeAdContents.
							contents = resultObject.toString();

							notifyAdSucceeded(self);

							LogUtil.logInfo(Thread.currentThread(), "success campaign ads : " + DisplayAdConstants.AdNetwork.FAN_NATIVE.getValue());
						}
					} catch (Exception e){
						// Any error while reading the loaded ad counts as a failure of this
						// network and moves on to the next one, the same way onError does.
						adNetwork = null;
						retryCount ++;
						loadNextAd();

						LogUtil.logError(Thread.currentThread(), e);
					}
				}

				@Override
				public void onError(Ad ad, AdError aderr) {
					// A Facebook load error is not reported to the app; it only advances the
					// chain.
					retryCount ++;
					loadNextAd();
				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			};

			nativeAd.setAdListener(listener);
			nativeAd.loadAd();
		}
		catch(Exception e){

			// Failures while setting up the Facebook request are reported straight to the listener
			// as EXCEPTION instead of moving to the next network.
			if(this.listener != null)
			{
				this.listener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(IgawNativeAdErrorCode.EXCEPTION));
				LogUtil.logError(Thread.currentThread(), e);
			}
		}
	}

	private void handleIgawResponse(boolean isPossibleToLoadingNextAd)
	{
		try
		{
			// Set before the check so a successful house campaign is reported as coming from this
			// network.
			adNetwork = DisplayAdConstants.AdNetwork.IGAW.getValue();

			// Only the first campaign in the list is used; any others are ignored.
			if(ResponseValidator.hasCampaign( response ) && StringUtil.isNotEmpty(response.getCampaignList().get(0).getData())){

				contents = response.getCampaignList().get(0).getData();
				clickUrl = response.getCampaignList().get(0).getRedirectUrl();
				impressionUrl = response.getCampaignList().get(0).getImpressionUrl();
				
				notifyAdSucceeded(this.self);
				
				LogUtil.logInfo(Thread.currentThread(), "success campaign ads : " + DisplayAdConstants.AdNetwork.IGAW.getValue());
			}
			else
			{
				// 다음 캠페인을 로딩할 수 있는 상황
				if(isPossibleToLoadingNextAd){
					retryCount ++;
					loadNextAd();
				}
				else // 다음 캠페인을 로딩할 수 없는 상황
				{
					// A server result code of 0 is not passed on as is but mapped to EXCEPTION
					// (200).
					int errCode = response.getResultCode();
					if(errCode == 0){
						failWithErrorCode(IgawNativeAdErrorCode.EXCEPTION);
					}else{
						failWithErrorCode(errCode);
					}
				}
			}
		}
		catch(Exception e){
			if(this.listener != null)
			{
				this.listener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(IgawNativeAdErrorCode.EXCEPTION));
			}
		}
	}

	private void loadNextAd(){
		try
		{
			// With no parsed reply there is no list to step through, so the request fails
			// outright.
			if(response == null)
			{
				failWithErrorCode(IgawNativeAdErrorCode.EXCEPTION);
				return;
			}
			adNetwork = null;

			// For example, with networks [IGAW, FAN_NATIVE]: an empty house campaign raises
			// retryCount to 1, which selects Facebook; a Facebook error raises it to 2, which
			// equals the count and ends in NO_AD.
			int campaignsCount = response.getMediation().getNetworkList().size();

			if(retryCount == campaignsCount)
			{
				if(this.listener != null){
					this.listener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(IgawNativeAdErrorCode.NO_AD));
				}
			}
			else
			{
				ArrayList<MediationNetwork> campaigns = response.getMediation().getNetworkList();
				// retryCount is always below the count here, so the lookup stays inside the list.
				String adNetworkName = campaigns.get(retryCount).getNetworkName();

				// 지면 요청 이후 IGAW 응답이 왔을 때
				if(adNetworkName.equals(DisplayAdConstants.AdNetwork.IGAW.getValue()))
				{
					handleIgawResponse(true);
				}
				// 지면 요청 이후 페이스북 응답이 왔을 때
				else if(adNetworkName.equals(DisplayAdConstants.AdNetwork.FAN_NATIVE.getValue()))
				{
					loadFacebookAd(campaigns.get(retryCount).getPlacementId());
				}
				// Ad Network 의 알 수 없는 응답이 왔을 때
				else
				{
					// An unrecognised network name ends the chain with NO_AD instead of skipping
					// ahead to the next entry.
					failWithErrorCode(IgawNativeAdErrorCode.NO_AD);
				}
			}
		}catch(Exception e){
			failWithErrorCode(IgawNativeAdErrorCode.EXCEPTION);
			LogUtil.logError(Thread.currentThread(), e);
		}
	}

	public static void clickActionWithURL(Context context, String clickURL)
	{
		try{
			if(clickURL != null && clickURL.length() > 0)
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickURL));
				// FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an
				// Activity; errors such as no app able to open the URL are swallowed.
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(browserIntent);
			}
		}
		catch(Exception e){
		}
	}

	private void notifyAdSucceeded(IgawNativeAd nativeAd)
	{
		if(this.listener != null)
		{
			listener.OnNativeAdRequestSucceeded(nativeAd);
		}
	}

	/**
	 * 주어진 노출 URL 로 노출을 알린다.
	 * @param impressionURL 노출 URL
	 */
	public static void impressionActionWithURL(String impressionURL)
	{
		if(impressionURL != null && impressionURL.length() > 0)
		{
			// Uses a fresh loader with no callback, so the send has no result to report back.
			new NativeAdLoader().sendImpression(impressionURL, null);
		}
	}

	/**
	 * 네이티브 광고의 클릭 URL 로 이동한다.
	 * @param context 액티비티를 시작할 컨텍스트
	 */
	public void clickAction(Context context)
	{
		String clickURL = getNativeAdClickURL();
		if(StringUtil.isNotEmpty(clickURL))
		{
			try{
	        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickURL));
	        	browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	context.startActivity(browserIntent);
			}
			catch(Exception e){
			}
		}
	}

	/**
	 * 로더와 리스너 참조를 해제한다.
	 */
	public void destroyAd() {
		// After this no listener callbacks reach the app; the loader is rebuilt on demand by
		// getLoader if it is needed again.
		if(this.loader != null){
			this.loader = null;
			this.listener = null;
			this.self = null;
		}
	}

	/**
	 * 해당 네이티브 광고의 출처인 광고 네트워크 명을 반환한다.
	 * @return
	 * 예)IGAWORKS, FAN_NATIVE
	 */
	public String getAdNetworkName(){
		// Any network value other than the Facebook one, or none after a failed load, reports IGAWORKS.
		if(DisplayAdConstants.AdNetwork.IGAW.getValue().equals(adNetwork)){
			return "IGAWORKS";
		}
		else if(DisplayAdConstants.AdNetwork.FAN_NATIVE.getValue().equals(adNetwork)){
			return "FAN_NATIVE";
		}
		else{
			return "IGAWORKS";
		}
	}

	/**
	 * 네이티브 광고의 클릭 URL 을 반환한다.
	 * @return 클릭 URL
	 */
	public String getNativeAdClickURL(){
		return clickUrl;
	}

	/**
	 * 광고 내용을 추출할 수 있는 JSON 을 반환한다.
	 * @return JSON String
	 */
	public String getNativeAdContents(){
		// Never returns null: an empty result means no ad content has been loaded yet.
		if(StringUtil.isNotEmpty(contents))
		{
			return contents;
		}
		else{
			return "";
		}
	}

	/**
	 * 네이티브 광고의 노출 URL 을 반환한다.
	 * @return 노출 URL
	 */
	public String getNativeAdImpressionURL(){
		return impressionUrl;
	}

	/**
	 * 노출 URL 로 광고 노출을 알린다.
	 */
	public void impressionAction()
	{
		String impressionURL = getNativeAdImpressionURL();
		if(StringUtil.isNotEmpty(impressionURL))
		{
            // Goes through getLoader so the impression can still be sent after destroyAd has
            // cleared the loader.
            getLoader().sendImpression(impressionURL, null);
		}
	}

	/**
	 * 네이티브 광고를 요청한다.
	 */
	public void loadAd() {
		try{
			// Until the core is initialised the call re-posts itself every 200 ms on the calling
			// thread's Handler; if posting throws, the catch lets the request go ahead anyway.
			if(!DisplayAdCore.getInstance().isInitialized()){
				(new Handler()).postDelayed(new Runnable(){
					@Override
					public void run() {
						loadAd();
					}
				}, 200);
				return;
			}
		}
		catch(Exception err){

		}

        // This local contents holds the Base64-encoded request parameters and leaves the field of
        // the same name untouched.
        String contents = IgawBase64.encodeString(DisplayAdCore.getInstance().getParameterHelper().makeNativeAdParameter(this.context, null, this.mediaKey, true));
        getLoader().requestNativeAd(this.mediaKey, contents, this.self);
	}

	/**
	 * 응답 파싱 에러 코드를 IgawNativeAdListener 에 전송한다.
	 */
	@Override
	public void nativeAdFailedCallback(IgawNativeAdErrorCode err) {
		// Errors from the loader are passed to the app unchanged, without trying any mediation
		// network.
		if(this.listener != null){
			this.listener.OnNativeAdRequestFailed(err);
		}
	}

	/**
	 * 서버 응답을 파싱하여 광고를 로딩한다.
	 */
	@Override
	public void nativeAdSucceededCallback(String json) {
		try {
			if(json != null && json.length() > 0) {

				// response is cleared before parsing so a reply from an earlier request can never
				// be reused by loadNextAd.
				boolean resultFlag = NativeAdResponseParser.parseResult(json);
				response = null;

				if(resultFlag) {

					response = NativeAdResponseParser.parseResponse(json);

					// 미디에이션 정보가 있으면 순서대로 로딩한다.
					if(ResponseValidator.hasMediation( response )){

						// retryCount starts from the first network in the list for every new
						// reply.
						this.retryCount = 0;
						loadNextAd();
						return;

					}
					// IGAW 캠페인 응답 일 때
					else{
						handleIgawResponse(false);
					}
				}
				// 캠페인 응답에 실패 했을 때
				else{
					if(this.listener != null) {
						// When Result is false the server's ResultCode is reported, or EXCEPTION
						// (200) if it is missing; with no listener nothing is done.
						int errCode = NativeAdResponseParser.parseResultCode(json);
						failWithErrorCode(errCode);
					}
				}
			}
			else{
				failWithErrorCode(IgawNativeAdErrorCode.EXCEPTION);
			}
		}

		catch (Exception err){
			failWithErrorCode(IgawNativeAdErrorCode.EXCEPTION);

			LogUtil.logError(Thread.currentThread(), err);
		}
	}
}
