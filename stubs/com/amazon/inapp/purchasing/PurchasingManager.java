/*
 * Stand-in for Amazon's In-App Purchasing PurchasingManager, with no store: a purchase request
 * gets a fresh request id and no answer ever comes, so nothing is bought.
 */
package com.amazon.inapp.purchasing;

public final class PurchasingManager {
	private static int sNextRequestId = 1;

	public static synchronized String initiatePurchaseRequest(final String pSku) {
		return "request-" + (sNextRequestId++);
	}
}
