/*
 * Builds the identifying data sent with API requests, serialized by Jackson: session token, client
 * device details, billing store name and a Base64 machine id. generateRequestData gathers these
 * from preferences, the application's login store and the device, and the Context constructor
 * copies such a freshly built object. Unknown JSON properties are ignored when reading.
 */
package com.calrator.androidclient.net.models;

import android.content.Context;
import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.util.DeviceInfoProvider;

import unnamed.AppUtils;
import unnamed.BillingSystem;
import unnamed.DeviceInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestData {

    @JsonProperty("session_token")
    private String mSessionToken;
    @JsonProperty("client_info")
    private ClientInfo mClientInfo;
    @JsonProperty("billing_system")
    private String mBillingSystem;
    @JsonProperty("user_machine")
    private String mUserMachine;

    public RequestData() {
        super();
    }

    /**
     * Copy constructor: makes a new ClientInfo from the source's client info and copies the three
     * string fields.
     */
    public RequestData(RequestData requestData) {
        mClientInfo = new ClientInfo(requestData.getClientInfo());
        mUserMachine = requestData.getUserMachine();
        mBillingSystem = requestData.getBillingSystemString();
        mSessionToken = requestData.getSessionToken();
    }

    /**
     * Builds a full RequestData with the detected billing system, then copies it through the copy
     * constructor.
     */
    public RequestData(Context context) {
        this(generateRequestData(context));
    }

    public static RequestData generateRequestData(Context context) {
        return generateRequestData(context, BillingSystem.detect());
    }

    /**
     * The machine id comes from preferences and is generated only when none is stored. The
     * application context must be a BaseVpnApplication, or the cast throws ClassCastException.
     */
    public static RequestData generateRequestData(Context context, BillingSystem billingSystem) {
        String userMachine = com.core.androidclient.util.VpnPreferences.getMachineId(context);
        if (userMachine == null) {
            userMachine = AppUtils.generateMachineId(context);
        }

        String sessionToken = ((BaseVpnApplication) context.getApplicationContext()).getAppComponent().loginStore().getSessionToken();
        // Base64.DEFAULT wraps output lines and ends with a newline, so the sent machine id
        // carries a trailing line break; the bytes use the platform default charset.
        String userMachineStr = new String(Base64.encode(userMachine.getBytes(), Base64.DEFAULT));

        ClientInfo clientInfo = new ClientInfo(DeviceInfoProvider.createDeviceInfo(context));

        // Chained setters fill the empty object; getBillingSystemString throws here for a billing
        // system it does not map.
        return new RequestData()
                .setBillingSystem(getBillingSystemString(billingSystem))
                .setSessionToken(sessionToken)
                .setUserMachine(userMachineStr)
                .setClientInfo(clientInfo);
    }

    public String getBillingSystemString() {
        return mBillingSystem;
    }

    public ClientInfo getClientInfo() {
        return mClientInfo;
    }

    public String getSessionToken() {
        return mSessionToken;
    }

    public String getUserMachine() {
        return mUserMachine;
    }

    public RequestData setBillingSystem(String billingSystem) {
        mBillingSystem = billingSystem;
        return this;
    }

    public RequestData setClientInfo(ClientInfo clientInfo) {
        mClientInfo = clientInfo;
        return this;
    }

    public RequestData setSessionToken(String sessionToken) {
        mSessionToken = sessionToken;
        return this;
    }

    public RequestData setUserMachine(String userMachine) {
        mUserMachine = userMachine;
        return this;
    }


    /**
     * Maps each known billing system to the text the API expects, such as GOOGLE to "Google Play";
     * any other value throws IllegalArgumentException, and a null argument throws
     * NullPointerException at the switch.
     */
    static String getBillingSystemString(BillingSystem billingSystem) {
        String result;

        switch (billingSystem) {
            case GOOGLE:
                result = "Google Play";
                break;
            case SAMSUNG:
                result = "Samsung";
                break;
            case AMAZON:
                result = "Amazon";
                break;
            case FREE_GOOGLE:
                result = "Free_Paypal";
                break;
            case PAYPAL:
                result = "paypal";
                break;
            case PAYMENTWALL:
                result = "paymentwall";
                break;
            default:
                throw new IllegalArgumentException("Can't find api parameter for BillingSystem: " + billingSystem);
        }
        return result;
    }

    private static class ClientInfo extends DeviceInfo {

        public ClientInfo() {
        }

        public ClientInfo(DeviceInfo info) {
            super(info);
        }

        @Override
        @JsonProperty("app_lang")
        public String getAppLang() {
            return super.getAppLang();
        }

        @Override
        @JsonProperty("app_version")
        public String getAppVersion() {
            return super.getAppVersion();
        }

        @Override
        @JsonProperty("build_number")
        public Integer getAppVersionCode() {
            return super.getAppVersionCode();
        }

        @Override
        @JsonProperty("cpu_abi")
        public String getCpuAbi() {
            return super.getCpuAbi();
        }

        /**
         * Joins manufacturer and model with a space, so manufacturer "Maker" and model "M1" give
         * "Maker M1"; a null part appears as the text null.
         */
        @Override
        @JsonProperty("device_model")
        public String getDeviceModel() {
            return super.getDeviceManufacturer() + " " + super.getDeviceModel();
        }

        @Override
        @JsonProperty("device_type")
        public String getDeviceType() {
            return super.getDeviceType();
        }

        /**
         * Not an override: adds a rooted property that reads DeviceInfo's isDeviceRooted.
         */
        @JsonProperty("rooted")
        public boolean isRooted() {
            return super.isDeviceRooted();
        }

        @Override
        @JsonProperty("version_description")
        public String getFirmwareBuildDescription() {
            return super.getFirmwareBuildDescription();
        }

        @Override
        @JsonProperty("build_tags")
        public String getFirmwareBuildTags() {
            return super.getFirmwareBuildTags();
        }

        @Override
        @JsonProperty("os")
        public String getOs() {
            return super.getOs();
        }

        @Override
        @JsonProperty("os_lang")
        public String getOsLang() {
            return super.getOsLang();
        }

        @Override
        @JsonProperty("os_version")
        public String getOsVersion() {
            return super.getOsVersion();
        }

        @Override
        @JsonProperty("special_notes")
        public String getSpecialNotes() {
            return super.getSpecialNotes();
        }
    }
}
