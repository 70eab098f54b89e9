package com.igaworks.displayad.nativead;

import com.igaworks.displayad.common.DisplayAdCore;
import com.igaworks.displayad.common.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.conn.ConnectTimeoutException;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Properties;

/**
 * Talks to the ad server: posts native ad requests and sends impressions. The server's address is
 * IgawAdServer in the app's developer_config.properties, read through the context DisplayAdCore keeps.
 */
public class NativeAdLoader {
	private AsyncHttpClient client = new AsyncHttpClient();
	/** loopj 1.4.4 holds a response handler only weakly, so the pending one is kept here until its answer. */
	private AsyncHttpResponseHandler pendingHandler;

	/**
	 * Posts the media key and the encoded request parameters. The response body goes to
	 * nativeAdSucceededCallback whatever it holds; a failed request gives SERVER_TIMEOUT for a
	 * timeout and LOAD_AD_FAILED otherwise.
	 */
	public void requestNativeAd(String mediaKey, String params, final NativeAdCallback callback) {
		String url;
		try {
			url = getAdServerUrl();
		}
		catch (IOException e) {
			LogUtil.logError(Thread.currentThread(), e);
			callback.nativeAdFailedCallback(new IgawNativeAdErrorCode(IgawNativeAdErrorCode.LOAD_AD_FAILED));
			return;
		}

		RequestParams requestParams = new RequestParams();
		requestParams.put("mediaKey", mediaKey);
		requestParams.put("params", params);

		client.post(DisplayAdCore.getInstance().getContext(), url, requestParams, pendingHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				callback.nativeAdSucceededCallback(content);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				LogUtil.logError(Thread.currentThread(), error);
				if (error instanceof SocketTimeoutException || error instanceof ConnectTimeoutException) {
					callback.nativeAdFailedCallback(new IgawNativeAdErrorCode(IgawNativeAdErrorCode.SERVER_TIMEOUT));
				}
				else {
					callback.nativeAdFailedCallback(new IgawNativeAdErrorCode(IgawNativeAdErrorCode.LOAD_AD_FAILED));
				}
			}
		});
	}

	/**
	 * Requests the impression URL and logs the outcome. The second argument is passed as null by
	 * every caller and is not used.
	 */
	public void sendImpression(final String impressionUrl, String unused) {
		client.get(impressionUrl, pendingHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				LogUtil.logInfo(Thread.currentThread(), "impression sent: " + impressionUrl);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				LogUtil.logError(Thread.currentThread(), "impression failed: " + impressionUrl + " " + error);
			}
		});
	}

	private String getAdServerUrl() throws IOException {
		Properties properties = new Properties();
		InputStream in = DisplayAdCore.getInstance().getContext().getAssets().open("developer_config.properties");
		try {
			properties.load(in);
		}
		finally {
			in.close();
		}
		return properties.getProperty("IgawAdServer");
	}
}
