/* Stand-in for Android Billing Library's Transaction: an item and its purchase state. */
package net.robotmedia.billing.model;

public class Transaction {
	public enum PurchaseState {
		PURCHASED, CANCELLED, REFUNDED
	}

	public final String productId;
	public final PurchaseState purchaseState;

	public Transaction(final String pProductId, final PurchaseState pPurchaseState) {
		this.productId = pProductId;
		this.purchaseState = pPurchaseState;
	}
}
