package com.igaworks.displayad.common.unity;

import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.part.ending.listener.IEndingAdEventCallbackListener;
import com.igaworks.displayad.part.ending.listener.IEndingAdResultCallbackListener;
import com.unity3d.player.UnityPlayer;
import com.telvador.liemo.UnityPlayerActivity;

/**
 * Static bridge for Unity scripts. Every method reads UnityPlayer.currentActivity, so the Unity
 * activity must already exist when any of them is called.
 */
public class IgawDisplayAdUnity extends UnityPlayerActivity {
	
	public static void init() {
		// Posted to the UI thread, so init may not have run yet when this method returns.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				IgawDisplayAd.init(UnityPlayer.currentActivity);
				
			}
		});
	}
	
	/**
	 * The three setters below run on the caller's thread, not on the UI thread.
	 */
	public static void setSensorLandscapeEnable(boolean bool) {
		IgawDisplayAd.setSensorLandscapeEnable(bool);
	}

	public static void setLocation(double a_fLatitude , double a_fLongitude) {
		IgawDisplayAd.setLocation(a_fLatitude, a_fLongitude);
	}
	
	public static void setRefreshTime(int second) {
		IgawDisplayAd.setRefreshTime(second);
	}
	
	public static void destroy() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				IgawDisplayAd.destroy();
			}
		});
		
	}
	
	public static void setEndingAdEventCallbackListener(String _placementID) {
		// Results go to the Unity GameObject "IgawDisplayAdPlugin". isGoMarket arrives there as
		// the string "true" or "false".
		IgawDisplayAd.setEndingAdEventCallbackListener(UnityPlayer.currentActivity, _placementID, new IEndingAdEventCallbackListener() {
			@Override
			public void OnBtnClickListener(boolean isGoMarket) {
				if(isGoMarket) {
					UnityPlayer.UnitySendMessage("IgawDisplayAdPlugin", "OnBtnClickListenerForUnity", "true");
				}else {
					UnityPlayer.UnitySendMessage("IgawDisplayAdPlugin", "OnBtnClickListenerForUnity", "false");
				}
			}
		});
		
	}
	
	public static void setEndingAdResultCallbackListener(String _placementID) {
		IgawDisplayAd.setEndingAdResultCallbackListener(UnityPlayer.currentActivity, _placementID, new IEndingAdResultCallbackListener() {
			
			@Override
			public void OnEndingAdShowed() {
				// Shown always sends "true" and failed always sends "false", so Unity can tell the
				// two apart by the argument alone.
				UnityPlayer.UnitySendMessage("IgawDisplayAdPlugin", "OnEndingAdShowedForUnity", "true");
			}
			
			@Override
			public void OnEndingAdFailedToShow() {
				UnityPlayer.UnitySendMessage("IgawDisplayAdPlugin", "OnEndingAdFailedToShowForUnity", "false");
			}
		});
	}
	
	public static void showEndingAd(String _placementId) {
		// start() stores the id and returns this same Runnable, so the value is set before the
		// task is posted.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			private String placementId;

            // Initializer
            public Runnable start(String _placementId) {
            	this.placementId = _placementId;
                return this;
            }

			@Override
			public void run() {
				IgawDisplayAd.showEndingAd(UnityPlayer.currentActivity, this.placementId);
			}
		}.start(_placementId));
		
	}
}
