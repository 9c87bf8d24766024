/* Stand-in for the RevMob SDK's RevMob: no network; creates fullscreen ads that never arrive. */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.Fullscreen;

public class RevMob {
	public static RevMob start(final Activity pActivity, final String pAppId) {
		return new RevMob();
	}

	public Fullscreen createFullscreen(final Activity pActivity) {
		return new Fullscreen();
	}
}
