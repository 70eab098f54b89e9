package com.igaworks.displayad.common.unity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.igaworks.displayad.DAErrorCode;
import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.part.banner.listener.IBannerEventCallbackListener;
import com.igaworks.displayad.part.banner.view.BannerContainerView;
import com.unity3d.player.UnityPlayer;

/**
 * One banner per instance. bannerContainerView stays null until the task queued by create has run;
 * until then start, stop, pause and visibility calls do nothing.
 */
public class IgawDisplayAdUnityBanner {

	private Activity activity;
	private BannerContainerView bannerContainerView;
	private IgawDisplayAdUnityCallbackListener callbackListener;
	/**
	 * Align flag: 0 places the banner at the top, 1 at the bottom, and any other value falls back
	 * to the bottom.
	 */
	private final int topPosition = 0;
	private final int bottomPosition = 1;
	
	public IgawDisplayAdUnityBanner(Activity activity) {
		this.activity = activity;
	}

    /**
     * With the one-argument constructor callbackListener stays null, and load results are dropped.
     */
    public IgawDisplayAdUnityBanner(Activity activity, IgawDisplayAdUnityCallbackListener callbackListener) {
        this.activity = activity;
        this.callbackListener = callbackListener;
    }
	
	public void create(String _placementId, int _align_flag) {
		activity.runOnUiThread(new Runnable() {
			private String placementId;
			private int position;
			
			// Initializer
			public Runnable start(String _placementId, int _align_flag) {
				this.placementId = _placementId;
				this.position = _align_flag;
				return this;
			}
			@Override
				public void run() {
					//Create Layout
					LinearLayout bodyLayout	= new LinearLayout(UnityPlayer.currentActivity);
					bodyLayout.setOrientation(LinearLayout.VERTICAL);
					
					//Layout top & bottom
					if(this.position == topPosition)	bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
					else if(this.position == bottomPosition)		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
					else bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM); //bottom
					// Adds a full-screen layer over the Unity content view. Calling create again
					// adds another layer and points bannerContainerView at the new banner only.
					activity.addContentView(bodyLayout, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
					
					
					LinearLayout containerLayout = new LinearLayout(UnityPlayer.currentActivity);
					containerLayout.setOrientation(LinearLayout.VERTICAL);
					// The banner sits at the bottom of its own wrap-content row. Vertical
					// placement on screen comes from bodyLayout's gravity.
					containerLayout.setGravity(Gravity.BOTTOM);
					containerLayout.setLayoutParams(
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					
					// Create BannerContainerView
					bannerContainerView = new BannerContainerView(UnityPlayer.currentActivity);
					containerLayout.addView(bannerContainerView);
					bodyLayout.addView(containerLayout);

					//set Listener 
					IgawDisplayAd.setBannerEventCallbackListener(activity, this.placementId, new IBannerEventCallbackListener() {

						@Override
						public void OnBannerAdReceiveSuccess() {
							if (callbackListener !=null) {
								IgawDisplayAdUnityBanner.this.callbackListener.AdLoadSuccess();
							}
						}

						@Override
						public void OnBannerAdReceiveFailed(DAErrorCode errorCode) {
							if (callbackListener !=null) {
								IgawDisplayAdUnityBanner.this.callbackListener.AdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
							}
						}
					});
			}
		}.start(_placementId, _align_flag));
		
	}
	
	public void startBannerAd(String _placementId) {
		activity.runOnUiThread(new Runnable() {
			private String placementId;

            // Initializer
            public Runnable start(String _placementId) {
            	this.placementId = _placementId;
                return this;
            }
            @Override
            public void run() {
            	// All tasks go through runOnUiThread. If create is called first from the same
            	// thread, its task runs before this one and the view exists here.
            	if(bannerContainerView !=null)	IgawDisplayAd.startBannerAd(activity, this.placementId, bannerContainerView);
            }
		}.start(_placementId));
		
	}
	
	
	public void stopBannerAd(String _placementId) {
		activity.runOnUiThread(new Runnable() {
			private String placementId;

            // Initializer
            public Runnable start(String _placementId) {
            	this.placementId = _placementId;
                return this;
            }
            @Override
            public void run() {
            	// The placement id is not passed on; stopping uses only the activity.
            	if(bannerContainerView !=null)	IgawDisplayAd.stopBannerAd(activity);
            }
		}.start(_placementId));
		
	}
	
	
	public void pauseBannerAd(String _placementId) {
		activity.runOnUiThread(new Runnable() {
			private String placementId;

            // Initializer
            public Runnable start(String _placementId) {
            	this.placementId = _placementId;
                return this;
            }
            @Override
            public void run() {
            	if(bannerContainerView !=null)	IgawDisplayAd.pauseBannerAd(activity, this.placementId);
            }
		}.start(_placementId));
		
	}
	
	
	public void setVisibility(boolean bool) {
		activity.runOnUiThread(new Runnable() {
			private boolean visible;

            // Initializer
            public Runnable start(boolean _visible) {
            	this.visible = _visible;
                return this;
            }
            @Override
            public void run() {
            	// The else below belongs to the inner if, so a null view means nothing happens.
            	if(bannerContainerView !=null)
            	if(this.visible) {
            		bannerContainerView.setVisibility(View.VISIBLE);
            	}else {
            		// INVISIBLE hides the banner but keeps its layout space.
            		bannerContainerView.setVisibility(View.INVISIBLE);
            	}
            }
		}.start(bool));
		
	}
	
	
	
}
