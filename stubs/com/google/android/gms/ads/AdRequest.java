// Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves:
// only the members that the game calls. It loads nothing from the network.
package com.google.android.gms.ads;

public class AdRequest{

	public static final String DEVICE_ID_EMULATOR="emulator";

	public static class Builder{

		/**
		 * The device is ignored, unlike the SDK.
		 */
		public Builder addTestDevice(String device){
			return this;
		}

		public AdRequest build(){
			return new AdRequest();
		}
	}
}
