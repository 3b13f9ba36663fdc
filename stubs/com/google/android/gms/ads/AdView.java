// Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves:
// a plain bar that says it is a banner ad of its unit. It loads nothing from the network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView{

	String adUnitId;

	public AdView(Context context){
		super(context);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void setAdUnitId(String adUnitId){
		this.adUnitId=adUnitId;
	}

	/**
	 * Sets text only and fetches nothing.
	 */
	public void loadAd(AdRequest request){
		setText("Banner ad stand-in: "+adUnitId);
	}
}
