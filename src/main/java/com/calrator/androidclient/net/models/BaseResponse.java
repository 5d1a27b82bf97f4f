/*
 * Models the shared JSON envelope of API replies as Jackson maps it: a success flag, a result
 * whose type each subclass fixes, and an optional error carrying a numeric code and a description.
 * Error can also translate its code into an ErrorCode constant.
 */
package com.calrator.androidclient.net.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import unnamed.ErrorCode;

public abstract class BaseResponse<Result> {

    public static class Error {
        @JsonProperty("code")
        private int mCode;
        @JsonProperty("description")
        private String mDescription;

        public int getCode() {
            return mCode;
        }

        public String getDescription() {
            return mDescription;
        }

        /**
         * Scans every ErrorCode constant for one whose code equals mCode and returns the first
         * match; an unlisted code yields null, so callers must handle null.
         */
        public ErrorCode getErrorCode() {
            for (ErrorCode errorCode : ErrorCode.values()) if (errorCode.code == mCode) return errorCode;
            return null;
        }

        @Override
        public String toString() {
            return "Error{" +
                    "code=" + mCode +
                    ", description='" + mDescription + '\'' +
                    '}';
        }
    }

    @JsonProperty("success")
    private boolean mSuccess;
    @JsonProperty("result")
    private Result mResult;
    @JsonProperty("error")
    private Error mError;

    public boolean isSuccess() {
        return mSuccess;
    }

    public Result getResult() {
        return mResult;
    }

    public Error getError() {
        return mError;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() +
                " {" +
                "success=" + mSuccess +
                ", result=" + mResult +
                ", error=" + mError +
                '}';
    }
}
