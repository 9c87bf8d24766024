/*
 * Stand-in for the RevMob SDK's Fullscreen ad: with no network there is nothing to load, so once a
 * listener is set the ad is reported received, posted on the main looper as the SDK calls back
 * later; show() displays nothing, counts the ad and reports it dismissed at once.
 */
package com.revmob.ads.fullscreen;

import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMob;
import com.revmob.ads.RevMobAdsListener;

public class Fullscreen {
	private final RevMob mRevMob;
	private RevMobAdsListener mListener;

	public Fullscreen(final RevMob pRevMob) {
		this.mRevMob = pRevMob;
	}

	public void setRevMobListener(final RevMobAdsListener pListener) {
		this.mListener = pListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pListener.onRevMobAdReceived();
			}
		});
	}

	public void show() {
		this.mRevMob.onFullscreenShown();
		if (this.mListener != null) {
			this.mListener.onRevMobAdDismiss();
		}
	}
}
