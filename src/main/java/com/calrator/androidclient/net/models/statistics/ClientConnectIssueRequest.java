/*
 * Builds the JSON body that reports a failed connection. The constructor fills the device block, a
 * fixed app block and a timestamp taken at construction. Callers then chain the setters to add the
 * error message, class, URL and optional codes. Jackson writes the result under the names in the
 * annotations.
 */
package com.calrator.androidclient.net.models.statistics;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.calrator.androidclient.util.serialization.DateSecondsTimestampSerializer;

import java.util.Date;

import unnamed.DeviceInfo;

/**
 * NON_NULL drops every field that is null when written, including those marked required, so an
 * unset status_code or error_code is simply absent from the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClientConnectIssueRequest {

    @JsonProperty("device")
    private final DeviceInfoRequestData mDeviceInfo;
    @JsonProperty("app")
    private final AppInfo mAppInfo;

    /**
     * STATIC typing picks the serializer from the declared Date type rather than from the runtime
     * class of the value.
     */
    @JsonProperty(value = "datetime", required = true)
    @JsonSerialize(using = DateSecondsTimestampSerializer.class, typing = JsonSerialize.Typing.STATIC)
    private Date mDate;

    @JsonProperty(value = "error_message", required = true)
    private String mErrorMessage;

    @JsonProperty(value = "error_class", required = true)
    private String mErrorClass;

    @JsonProperty(value = "fail_url", required = true)
    private String mFailUrl;

    @JsonProperty("status_code")
    private Integer mStatusCode;

    @JsonProperty("error_code")
    private Integer mErrorCode;

    /**
     * Wrapping deviceInfo in DeviceInfoRequestData limits the device block to that class's
     * annotated getters. The date defaults to the moment of construction, not the moment of
     * sending, unless setDate replaces it.
     */
    public ClientConnectIssueRequest(DeviceInfo deviceInfo) {
        mDeviceInfo = new DeviceInfoRequestData(deviceInfo);
        mAppInfo = new AppInfo();

        mDate = new Date();
    }

    public Date getDate() {
        return mDate;
    }

    public String getErrorClass() {
        return mErrorClass;
    }

    public Integer getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getFailUrl() {
        return mFailUrl;
    }

    public Integer getStatusCode() {
        return mStatusCode;
    }

    /**
     * Each setter returns this so calls can be chained. Passing null removes the field from the
     * JSON under NON_NULL.
     */
    public ClientConnectIssueRequest setDate(Date date) {
        mDate = date;
        return this;
    }

    public ClientConnectIssueRequest setErrorClass(String errorClass) {
        mErrorClass = errorClass;
        return this;
    }

    public ClientConnectIssueRequest setErrorCode(Integer errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public ClientConnectIssueRequest setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
        return this;
    }

    public ClientConnectIssueRequest setFailUrl(String failUrl) {
        mFailUrl = failUrl;
        return this;
    }

    public ClientConnectIssueRequest setStatusCode(Integer statusCode) {
        mStatusCode = statusCode;
        return this;
    }

    /**
     * Fixed id and version constants, written through the annotated private fields; no code here
     * reads them. SendConnectEventsRequest keeps its own copy with the same values, so both must
     * change together.
     */
    private static class AppInfo {
        @JsonProperty("id")
        private final String mApplicationId;
        @JsonProperty("version")
        private final String mVersion;

        private AppInfo() {
            mApplicationId = "com.socialnetworkvpn";
            mVersion = "1.1(46)";
        }
    }
}
