// Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves:
// only the members that the game calls. A load finishes later on the main thread, with no
// network, and a showing is written to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd{

	String adUnitId;
	AdListener listener;
	boolean loaded=false;

	public InterstitialAd(Context context){
	}

	public void setAdUnitId(String adUnitId){
		this.adUnitId=adUnitId;
	}

	public void setAdListener(AdListener listener){
		this.listener=listener;
	}

	public boolean isLoaded(){
		return loaded;
	}

	// Tells the listener that is set when the load finishes.
	public void loadAd(AdRequest request){
		new Handler(Looper.getMainLooper()).post(new Runnable(){
			public void run(){
				loaded=true;
				if(listener!=null){
					listener.onAdLoaded();
				}
			}
		});
	}

	/**
	 * Only logs, unlike the SDK, which shows a full-screen ad.
	 */
	public void show(){
		if(loaded){
			loaded=false;
			Log.i("InterstitialAd","Showing the stand-in interstitial ad of unit "+adUnitId);
		}
	}
}
