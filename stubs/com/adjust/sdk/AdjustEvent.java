/* Stand-in for the Adjust SDK (not served here): it logs what it would send. */
package com.adjust.sdk;

public class AdjustEvent {
	final String eventToken;
	Double revenue;
	String currency;
	String orderId;

	public AdjustEvent(String eventToken) {
		this.eventToken = eventToken;
	}

	public void setRevenue(double revenue, String currency) {
		this.revenue = revenue;
		this.currency = currency;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
