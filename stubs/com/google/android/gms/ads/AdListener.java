// Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves:
// only the members that the game calls.
package com.google.android.gms.ads;

public abstract class AdListener{

	public void onAdLoaded(){
	}
}
