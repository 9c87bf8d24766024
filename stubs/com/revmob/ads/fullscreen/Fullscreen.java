/*
 * Stand-in for the RevMob SDK's Fullscreen ad: with no network no ad is ever received, so the
 * listener is never called; show() displays nothing.
 */
package com.revmob.ads.fullscreen;

import com.revmob.ads.RevMobAdsListener;

public class Fullscreen {
	public void setRevMobListener(final RevMobAdsListener pListener) {
	}

	public void show() {
	}
}
