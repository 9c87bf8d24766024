/*
 * Stand-in for Android Billing Library's AbstractBillingObserver: the callbacks the game
 * implements, and whether transactions have been restored (kept in the app's preferences).
 */
package net.robotmedia.billing.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.model.Transaction.PurchaseState;

public abstract class AbstractBillingObserver {
	private static final String KEY_TRANSACTIONS_RESTORED = "transactionsRestored";

	protected Activity activity;

	public AbstractBillingObserver(final Activity pActivity) {
		this.activity = pActivity;
	}

	public Activity getActivity() {
		return this.activity;
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, ResponseCode response);

	public boolean isTransactionsRestored() {
		return this.preferences().getBoolean(KEY_TRANSACTIONS_RESTORED, false);
	}

	public void onTransactionsRestored() {
		this.preferences().edit().putBoolean(KEY_TRANSACTIONS_RESTORED, true).commit();
	}

	private SharedPreferences preferences() {
		return this.activity.getSharedPreferences(BillingController.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
