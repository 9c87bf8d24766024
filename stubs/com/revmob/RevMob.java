/* Stand-in for the RevMob SDK's RevMob: no network; creates fullscreen ads that arrive at once and, as nothing stays on screen, close at once. */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.Fullscreen;

public class RevMob {
	private int mFullscreensShown;

	public static RevMob start(final Activity pActivity, final String pAppId) {
		return new RevMob();
	}

	public Fullscreen createFullscreen(final Activity pActivity) {
		return new Fullscreen(this);
	}

	/* Called by Fullscreen.show(). */
	public void onFullscreenShown() {
		this.mFullscreensShown++;
	}

	/* For tests: fullscreen ads shown since start. */
	public int getFullscreensShown() {
		return this.mFullscreensShown;
	}
}
