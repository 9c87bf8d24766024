/* Stand-in for Android Billing Library's BillingRequest: only its ResponseCode enum is used. */
package net.robotmedia.billing;

public class BillingRequest {
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}
