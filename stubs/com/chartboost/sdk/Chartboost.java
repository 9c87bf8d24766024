/*
 * Stand-in for the Chartboost SDK's Chartboost: no network and nothing shown. Caching does
 * nothing; showing asks the delegate and, if allowed, reports the ad as shown, counts it and, as
 * nothing stays on screen, reports it dismissed.
 */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	public static final String DEFAULT_LOCATION = "Default";

	private static final Chartboost INSTANCE = new Chartboost();

	private ChartboostDelegate mDelegate;
	private int mInterstitialsShown;
	private int mMoreAppsShown;

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	/* A new session: keeps the delegate and sets the show counts back to 0. */
	public void onCreate(final Activity pActivity, final String pAppId, final String pAppSignature, final ChartboostDelegate pDelegate) {
		this.mDelegate = pDelegate;
		this.mInterstitialsShown = 0;
		this.mMoreAppsShown = 0;
	}

	public void startSession() {
	}

	public void cacheInterstitial() {
	}

	public void cacheInterstitial(final String pLocation) {
	}

	public void cacheMoreApps() {
	}

	public void showInterstitial() {
		if (this.mDelegate != null && this.mDelegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
			this.mInterstitialsShown++;
			this.mDelegate.didShowInterstitial(DEFAULT_LOCATION);
			this.mDelegate.didDismissInterstitial(DEFAULT_LOCATION);
		}
	}

	/**
	 * Unlike showInterstitial, this never calls didDismissMoreApps.
	 */
	public void showMoreApps() {
		if (this.mDelegate != null && this.mDelegate.shouldDisplayMoreApps()) {
			this.mMoreAppsShown++;
			this.mDelegate.didShowMoreApps();
		}
	}

	/* For tests: interstitials reported as shown since onCreate. */
	public int getInterstitialsShown() {
		return this.mInterstitialsShown;
	}

	/* For tests: more-apps pages reported as shown since onCreate. */
	public int getMoreAppsShown() {
		return this.mMoreAppsShown;
	}
}
