/*
 * Maps the user profile response, where the result wraps one User. Jackson reads the User fields
 * from JSON, and its getters turn the raw string flags and access group into booleans and an enum.
 * Unknown JSON keys are ignored in both nested classes.
 */
package com.calrator.androidclient.net.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import unnamed.AccessGroup;

public class UserProfileInfoResponse extends BaseResponse<UserProfileInfoResponse.Result> {

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Result {
		@JsonProperty("user")
		private User mUser;

		public User getUser() {
			return mUser;
		}

		@Override
		public String toString() {
			return "Result{" +
				"mUser=" + mUser +
				'}';
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class User {
		@JsonProperty("email")
		private String mUserEmail;
		@JsonProperty("stop_mail")
		private String mNotificationsStopped;
		@JsonProperty("stop_mail_promo")
		private String mEmailPromoStopped;
		/**
		 * Primitive, so a missing valid_to leaves it at 0.
		 */
		@JsonProperty("valid_to")
		private long mValidTo;
		@JsonProperty("id")
		private String mId;
		@JsonProperty("login")
		private String mWebLogin;
		@JsonProperty("access_group")
		private String access_group;

		public String getUserEmail() {
			return mUserEmail;
		}

		/**
		 * True only when stop_mail is "1", in any case; null or any other value gives false.
		 */
		public boolean isStoppedEmailSubscription() {
			return "1".equalsIgnoreCase(mNotificationsStopped);
		}

		public boolean isStoppedEmailPromoSubscription() {
			return "1".equalsIgnoreCase(mEmailPromoStopped);
		}

		public long getValidTo() {
			return mValidTo;
		}

		public String getId() {
			return mId;
		}

		public String getWebLogin() {
			return mWebLogin;
		}

		/**
		 * Only "premium", ignoring case, gives PREMIUM; every other value, including null, gives
		 * FREE.
		 */
		@JsonProperty("access_group")
		public AccessGroup getAccessGroup() {
			if ("premium".equalsIgnoreCase(access_group)) {
				return AccessGroup.PREMIUM;
			} else if ("free".equalsIgnoreCase(access_group)) {
				return AccessGroup.FREE;
			} else {
				return AccessGroup.FREE;
			}
		}

		@Override
		public String toString() {
			return "User{" +
				"mUserEmail='" + mUserEmail + '\'' +
				", mNotificationsStopped='" + mNotificationsStopped + '\'' +
				", mEmailPromoStopped='" + mEmailPromoStopped + '\'' +
				", mValidTo=" + mValidTo +
				", mId='" + mId + '\'' +
				", mWebLogin='" + mWebLogin + '\'' +
				", access_group='" + access_group + '\'' +
				'}';
		}
	}
}
