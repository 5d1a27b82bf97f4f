/*
 * Payment providers, each holding a lowercase key that toString returns instead of the constant
 * name.
 */
package com.calrator.androidclient.activities;

public enum PaymentMethod {
	PAYPAL("paypal"),
	PAYMENTWALL("paymentwall");


	private String value;

	PaymentMethod(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return getValue();
	}
}
