// Stand-in for the ad service's AdListener: serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

}
