/* Stand-in for the RevMob SDK's RevMobAdsListener: the callbacks the game implements. */
package com.revmob.ads;

public interface RevMobAdsListener {
	void onRevMobAdReceived();

	void onRevMobAdNotReceived(String message);

	void onRevMobAdDismiss();

	void onRevMobAdClicked();
}
