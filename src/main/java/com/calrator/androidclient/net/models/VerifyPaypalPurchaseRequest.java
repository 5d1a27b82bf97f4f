/*
 * Builds the request that asks the server to verify a payment made through the PAYPAL billing
 * system, sending the payment id as receipt_data on top of the common request fields.
 */
package com.calrator.androidclient.net.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONException;

import unnamed.BillingSystem;

public class VerifyPaypalPurchaseRequest extends RequestData {
	@JsonProperty("receipt_data")
	private String mReceiptData;

	/**
	 * The common fields are generated for the PAYPAL billing system and copied into the new object
	 * through the private constructor; any JSONException from that step goes to the caller.
	 */
	public static VerifyPaypalPurchaseRequest createPaypalRequestData(Context context,
																	  String paymentId) throws JSONException {
		RequestData requestData = RequestData.generateRequestData(context, BillingSystem.PAYPAL);
		VerifyPaypalPurchaseRequest verifyPurchaseRequestData = new VerifyPaypalPurchaseRequest(requestData);
		verifyPurchaseRequestData.mReceiptData = paymentId;
		return verifyPurchaseRequestData;
	}

	private VerifyPaypalPurchaseRequest(RequestData originRequestData) {
		super(originRequestData);
	}

	@JsonCreator
	VerifyPaypalPurchaseRequest() {
	}
}
