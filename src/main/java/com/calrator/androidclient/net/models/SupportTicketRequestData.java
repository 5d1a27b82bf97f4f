/*
 * Builds the JSON body of a support ticket from the user's question, topic and email, plus data
 * gathered when it is built: the web login, the formatted subscription end date, verbose logs and
 * a system-info block added to the question. The public constructor relies on Dagger member
 * injection running first, because the question text, the login and the logs all come from the
 * injected preferences, login store and log collector. Jackson writes only the @JsonProperty
 * fields, while the @JsonIgnore copies keep the raw question, date and logs for the getters. The
 * static helpers build the plain-text system-info lines and need no instance.
 */
package com.calrator.androidclient.net.models;

import unnamed.SupportLogCollector;

import android.content.Context;
import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.net.models.adapters.AdaptedLogEvent;
import com.calrator.androidclient.util.DeviceChecksum;
import com.calrator.androidclient.util.DeviceInfoProvider;
import com.calrator.androidclient.util.VpnPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.BillingSystem;
import unnamed.DeviceInfo;
import unnamed.VpnType;

public class SupportTicketRequestData extends RequestData {

	@JsonIgnore
	transient VpnPreferences vpnShieldConfig;
	@JsonIgnore
	transient VpnPreferences.LoginStore loginStore;
	@JsonIgnore
	transient SupportLogCollector logExtractorHelper;

	@JsonProperty("screenshot")
	private String screenshotBase64;
	/**
	 * Question exactly as the user typed it; getQuestion returns this, while the serialized
	 * question field carries the system info added after it.
	 */
	@JsonIgnore
	private String originalQuestion;
	@JsonProperty("question")
	private String question;
	@JsonProperty("topic")
	private String topic;
	@JsonProperty("email")
	private String userEmail;
	@JsonProperty("user")
	private String username;
	@JsonProperty("validTo")
	private String formattedValidTo;
	@JsonIgnore
	private Date validTo;
	/**
	 * Set to an empty list in the public constructor and never added to in this class, so it
	 * serializes as an empty array.
	 */
	@JsonProperty("log")
	private List<AdaptedLogEvent> connectionLog;
	@JsonIgnore
	private String originalVerboseLogs;
	@JsonProperty("verbose_logs")
	private String verboseLogsBase64;

	private static final String systemInfoSeparator = "-----------";

	/**
	 * No-arg constructor for Jackson; it skips injection, so the transient helpers stay null and
	 * only the JSON fields get filled.
	 */
	@JsonCreator
	SupportTicketRequestData() {}

	public SupportTicketRequestData(final Context ctx, String question,
									String userEmail, String topic) {
		super(ctx);

		// fills the injected fields used below
		((BaseVpnApplication) ctx.getApplicationContext()).getAppComponent().inject(this);
		this.originalQuestion = question;
		// Must run after injection and after originalQuestion is set, since it copies that text
		// and reads the injected preferences.
		prepareQuestion(ctx, vpnShieldConfig);

		username = loginStore.getWebLogin();

		// The stored value is read as epoch milliseconds by Date(long) and formatted with the
		// resource pattern under Locale.US, so month and day names do not follow the device
		// language.
		final String datePattern = ctx.getString(R.string.feedback_subscription_valid_to_date_format);
		DateFormat format = new SimpleDateFormat(datePattern, Locale.US);
		validTo = new Date(com.core.androidclient.util.VpnPreferences.getSubscriptionValidTo(ctx));
		formattedValidTo = format.format(validTo);

		this.topic = topic;
		this.userEmail = userEmail;

		connectionLog = new ArrayList<>();
		// The logs are read twice: once as plain text for getVerboseLogs and once encoded for the
		// verbose_logs field.
		originalVerboseLogs = logExtractorHelper.getLogs();
		verboseLogsBase64 = logExtractorHelper.toBase64();
	}

	/**
	 * Adds to the basic device lines one "label: value" line per app option, with labels from
	 * string resources and true/false values from the preferences.
	 */
	public static String getAdditionalSystemInfoString(Context ctx, VpnPreferences vpnShieldConfig) {
		String additionalInfo = getBasicSystemInfoString(ctx, vpnShieldConfig);
		additionalInfo += "Application options: "+ "\n";
		additionalInfo += ctx.getString(R.string.feedback_start_vpn_shield_automatically_on_start) + ": ";
		additionalInfo += vpnShieldConfig.isStartVpnAutomatically() + "\n";

		additionalInfo += ctx.getString(R.string.feedback_crypt_automatically_on_mobile) + ": ";
		additionalInfo += vpnShieldConfig.isEncryptMobile() + "\n";

		additionalInfo += ctx.getString(R.string.feedback_crypt_automatically_on_insecure_wifi) + ": ";
		additionalInfo += vpnShieldConfig.isEncryptInsecure() + "\n";

		additionalInfo += ctx.getString(R.string.feedback_crypt_automatically_on_secure_wifi) + ": ";
		additionalInfo += vpnShieldConfig.isEncryptSecure() + "\n";

		additionalInfo += ctx.getString(R.string.feedback_reconnect_automatically_if_connection_is_dropped) + ": ";
		additionalInfo += vpnShieldConfig.isAutoReconnect() + "\n";

		additionalInfo += ctx.getString(R.string.feedback_prompt_select_vpn_protocol) + ": ";
		additionalInfo += getProtocolName(ctx, vpnShieldConfig) + "\n";
		return additionalInfo;
	}

	/**
	 * Each line is "key: value" plus a newline, except the checksum line, which holds only the
	 * value built from the same device info.
	 */
	public static String getBasicSystemInfoString(Context ctx, VpnPreferences vpnShieldConfig) {
		String additionalInfo = "System information "+ "\n";
		DeviceInfo deviceInfo = DeviceInfoProvider.createDeviceInfo(ctx);

		additionalInfo += "Billing system: " + RequestData.getBillingSystemString(BillingSystem.detect()) + "\n";
		additionalInfo += "cpu_abi: " + deviceInfo.getCpuAbi() + "\n";
		additionalInfo += DeviceChecksum.INSTANCE.buildChecksum(deviceInfo) + "\n";
		additionalInfo += "device_manufacturer: " + deviceInfo.getDeviceManufacturer() + "\n";
		additionalInfo += "device_model: " + deviceInfo.getDeviceModel() + "\n";
		additionalInfo += "device_type: " + deviceInfo.getDeviceType() + "\n";
		additionalInfo += "firmware_description: " + deviceInfo.getFirmwareBuildDescription() + "\n";
		additionalInfo += "firmware_build_tags: " + deviceInfo.getFirmwareBuildTags() + "\n";
		additionalInfo += "special_notes: " + deviceInfo.getSpecialNotes() + "\n";
		additionalInfo += "rooted: " + (deviceInfo.isDeviceRooted() ? "yes" : "no") + "\n";
		return additionalInfo;
	}

	/**
	 * Returns the set's own text when fewer protocols are selected than VpnType has constants, and
	 * the "auto" resource string when all are selected; for example, with three constants and two
	 * selected, the result reads like "[A, B]".
	 */
	private static String getProtocolName(Context context, VpnPreferences vpnShieldConfig) {
		final Set<VpnType> vpnTypes = vpnShieldConfig.getVpnProtocols();
		if (vpnTypes.size() < VpnType.values().length) {
			return String.valueOf(vpnTypes);
		} else {
			return context.getResources().getString(R.string.selected_protocol_auto);
		}
	}

	/**
	 * The result is the original question, a newline, the separator, a newline, then the full
	 * system-info text.
	 */
	private void prepareQuestion(Context appContext, VpnPreferences vpnShieldConfig) {
		question = originalQuestion;
		question += "\n" + systemInfoSeparator + "\n";
		question += getAdditionalSystemInfoString(appContext, vpnShieldConfig);
	}

	public String getQuestion() {
		return originalQuestion;
	}

	/**
	 * Decodes the stored Base64 text on every call, so each call returns a new array; returns null
	 * when no screenshot was set.
	 */
	public byte[] getScreenshot() {
		if (screenshotBase64 != null) {
			return Base64.decode(screenshotBase64, Base64.DEFAULT);
		} else {
			return null;
		}
	}

	public String getTopic() {
		return topic;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getUserName() {
		return username;
	}

	public Date getValidTo() {
		return validTo;
	}

	public String getVerboseLogs() {
		return originalVerboseLogs;
	}

	/**
	 * Stores the image as Base64 text for the screenshot field; passing null clears it.
	 */
	public void setScreenshot(byte[] screenshot) {
		if (screenshot != null) {
			screenshotBase64 = Base64.encodeToString(screenshot, Base64.DEFAULT);
		} else {
			screenshotBase64 = null;
		}
	}
}
