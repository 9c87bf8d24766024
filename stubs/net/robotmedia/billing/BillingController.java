/*
 * Stand-in for Android Billing Library's BillingController, with no billing service: billing is
 * reported supported, every purchase request is answered RESULT_USER_CANCELED and nothing is
 * bought. Transactions are kept in the app's preferences; only recordPurchaseForTest (for tests,
 * never called by the game) adds one. Observers are called at once, on the calling thread.
 */
package net.robotmedia.billing;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;

import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.model.Transaction.PurchaseState;

public class BillingController {
	public static final String PREFERENCES_NAME = "net.robotmedia.billing.standin";
	private static final String KEY_PURCHASED_ITEMS = "purchasedItems";

	private static final List<AbstractBillingObserver> sObservers = new ArrayList<AbstractBillingObserver>();

	public static void setDebug(final boolean pDebug) {
	}

	/* One application per process: observers left from an earlier application (an earlier test
	 * in the same JVM) are dropped. */
	public static void registerObserver(final AbstractBillingObserver pObserver) {
		final Context application = pObserver.getActivity().getApplicationContext();
		for (int i = sObservers.size() - 1; i >= 0; i--) {
			if (sObservers.get(i).getActivity().getApplicationContext() != application) {
				sObservers.remove(i);
			}
		}
		sObservers.add(pObserver);
	}

	public static void checkBillingSupported(final Context pContext) {
		for (final AbstractBillingObserver observer : observers(pContext)) {
			observer.onBillingChecked(true);
		}
	}

	public static void requestPurchase(final Context pContext, final String pItemId, final boolean pConfirm) {
		for (final AbstractBillingObserver observer : observers(pContext)) {
			observer.onRequestPurchaseResponse(pItemId, ResponseCode.RESULT_USER_CANCELED);
		}
	}

	/* Reports each recorded purchase again, then that the restore is done. */
	public static void restoreTransactions(final Context pContext) {
		final List<AbstractBillingObserver> observers = observers(pContext);
		for (final Transaction transaction : getTransactions(pContext)) {
			for (final AbstractBillingObserver observer : observers) {
				observer.onPurchaseStateChanged(transaction.productId, transaction.purchaseState);
			}
		}
		for (final AbstractBillingObserver observer : observers) {
			observer.onTransactionsRestored();
		}
	}

	public static List<Transaction> getTransactions(final Context pContext) {
		final List<Transaction> transactions = new ArrayList<Transaction>();
		final String items = preferences(pContext).getString(KEY_PURCHASED_ITEMS, "");
		for (final String item : items.split("\n")) {
			if (item.length() > 0) {
				transactions.add(new Transaction(item, PurchaseState.PURCHASED));
			}
		}
		return transactions;
	}

	/* For tests only: records a purchase of pItemId and tells the observers it is PURCHASED. */
	public static void recordPurchaseForTest(final Context pContext, final String pItemId) {
		final SharedPreferences preferences = preferences(pContext);
		final String items = preferences.getString(KEY_PURCHASED_ITEMS, "");
		preferences.edit().putString(KEY_PURCHASED_ITEMS, items + pItemId + "\n").commit();
		for (final AbstractBillingObserver observer : observers(pContext)) {
			observer.onPurchaseStateChanged(pItemId, PurchaseState.PURCHASED);
		}
	}

	private static SharedPreferences preferences(final Context pContext) {
		return pContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/* A copy of the observers of pContext's application, so a callback may register or drop one. */
	private static List<AbstractBillingObserver> observers(final Context pContext) {
		final Context application = pContext.getApplicationContext();
		final List<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>();
		for (final AbstractBillingObserver observer : sObservers) {
			if (observer.getActivity().getApplicationContext() == application) {
				observers.add(observer);
			}
		}
		return observers;
	}
}
