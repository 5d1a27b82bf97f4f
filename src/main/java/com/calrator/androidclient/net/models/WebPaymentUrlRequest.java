/*
 * Builds the request for a web payment URL: the product SKU, the payment method's value and, for
 * two methods, the deep-link URLs the payment page returns to on success or failure. The URL
 * format and the encoding differ by method, and any other method sends no fallback URLs. Common
 * request fields are generated first and copied in through the private constructor.
 */
package com.calrator.androidclient.net.models;

import android.content.Context;

import com.core.androidclient.util.LogRouter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.activities.PaymentMethod;
import com.calrator.androidclient.firebase.FirebaseRemoteConfigHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;

public class WebPaymentUrlRequest extends RequestData {
	@JsonProperty("product_sku")
	private String mProductSku;
	@JsonProperty("web_payment_system")
	private String mPaymentSystem;
	@JsonProperty("success_fallback_url")
	private String mSuccessUrl;
	@JsonProperty("fail_fallback_url")
	private String mFailUrl;

	public static WebPaymentUrlRequest createRequestData(Context context, String productSku,
														 PaymentMethod paymentMethod) throws JSONException {
		RequestData requestData = RequestData.generateRequestData(context);
		WebPaymentUrlRequest webPaymentUrlRequest = new WebPaymentUrlRequest(requestData);
		webPaymentUrlRequest.mProductSku = productSku;
		webPaymentUrlRequest.mPaymentSystem = paymentMethod.getValue();
		switch (paymentMethod) {
			case PAYMENTWALL: {
				// PAYMENTWALL URLs come from a string-resource format filled with the fixed
				// scheme, flavor and path, and are sent without URL-encoding.
				String urlFormat = context.getString(R.string.web_payment_deep_link_format);
				webPaymentUrlRequest.mFailUrl = String.format(Locale.US, urlFormat,
					"vpnshield", "normalGoogle", "paymentwall/failure");
				webPaymentUrlRequest.mSuccessUrl = String.format(Locale.US, urlFormat,
					"vpnshield", "normalGoogle", "paymentwall/success");
				break;
			}
			case PAYPAL: {
				// PAYPAL URLs start from the redirect base read from remote config, with the three
				// values added as query parameters.
				String urlFormat = FirebaseRemoteConfigHelper.INSTANCE.getWebPaymentRedirectUrl() + "?scheme=%1s&app_flavor=%2s&deep_link=%3s";
				String failUrl = String.format(Locale.US, urlFormat,
					"vpnshield", "normalGoogle", "paypal/failure");
				String successUrl = String.format(Locale.US, urlFormat,
					"vpnshield", "normalGoogle", "paypal/success");
				// The full URLs are URL-encoded because each is sent as a single value; if UTF-8
				// is unsupported, only a warning is logged and both URL fields stay null.
				try {
					webPaymentUrlRequest.mFailUrl = URLEncoder.encode(failUrl, "UTF-8");
					webPaymentUrlRequest.mSuccessUrl = URLEncoder.encode(successUrl, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					LogRouter.logWarning(WebPaymentUrlRequest.class, "Failed to encode URL, unsupported encoding", e);

				}
				break;
			}
			// Any other method leaves both fallback URL fields null.
			default:
				break;
		}
		return webPaymentUrlRequest;
	}

	private WebPaymentUrlRequest(RequestData originRequestData) {
		super(originRequestData);
	}

	@JsonCreator
	WebPaymentUrlRequest() {
	}
}
