/*
 * Builds purchase verification requests from the common request fields plus a receipt and an
 * optional signature, taken either from a real in-app purchase or from a fixed test-access
 * receipt.
 */
package com.calrator.androidclient.net.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONException;
import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.model.billing.SignedPurchase;

public class VerifyPurchaseRequestData extends RequestData {
	@JsonProperty("receipt_data")
	private String mReceiptData;
	@JsonProperty("signature")
	private String mSignature;

	/**
	 * receipt_data is the purchase's original JSON; signature is set only for a SignedPurchase and
	 * otherwise stays null.
	 */
	public static VerifyPurchaseRequestData createRequestData(Context context, Purchase purchase) throws JSONException {
		RequestData requestData = RequestData.generateRequestData(context);
		VerifyPurchaseRequestData verifyPurchaseRequestData = new VerifyPurchaseRequestData(requestData);
		verifyPurchaseRequestData.mReceiptData = purchase.getOriginalJson();
		if (purchase instanceof SignedPurchase) {
			verifyPurchaseRequestData.mSignature = ((SignedPurchase) purchase).getSignature();
		}
		return verifyPurchaseRequestData;
	}

	public static VerifyPurchaseRequestData createTestAccessRequestData(Context context) throws JSONException {
		RequestData requestData = RequestData.generateRequestData(context);
		VerifyPurchaseRequestData verifyPurchaseRequestData = new VerifyPurchaseRequestData(requestData);
		// Fixed receipt text used in place of a real purchase; no signature is sent.
		verifyPurchaseRequestData.mReceiptData = "dGVzdF9hY2Nlc3M=";
		return verifyPurchaseRequestData;
	}

	private VerifyPurchaseRequestData(RequestData originRequestData) {
		super(originRequestData);
	}

	/**
	 * Used only by Jackson; it leaves every field unset.
	 */
	@JsonCreator
	VerifyPurchaseRequestData() {
	}
}
