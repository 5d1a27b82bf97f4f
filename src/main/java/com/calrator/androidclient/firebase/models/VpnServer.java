/*
 * Describes one VPN server by country code, hostname, IPv4, IPv6 and access group. Jackson
 * annotations map each field to its JSON key, and getAccessGroup turns the access group text into
 * an AccessGroup value.
 */
package com.calrator.androidclient.firebase.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import unnamed.AccessGroup;

public class VpnServer {
	@JsonProperty("country_code")
	private String country_code;

	@JsonProperty("hostname")
	private String hostname;

	@JsonProperty("ipv4")
	private String ipv4;

	@JsonProperty("ipv6")
	private String ipv6;

	@JsonProperty("access_group")
	private String access_group;

	public AccessGroup getAccessGroup() {
		// Matching ignores case, so "Premium" gives PREMIUM. Any other text, null included, falls
		// through to FREE; for example, "gold" gives FREE.
		if ("premium".equalsIgnoreCase(access_group)) {
			return AccessGroup.PREMIUM;
		} else if ("free".equalsIgnoreCase(access_group)) {
			return AccessGroup.FREE;
		}
		return AccessGroup.FREE;
	}

	@JsonProperty("access_group")
	public String getAccess_group() {
		return access_group;
	}

	public String getCountry_code() {
		return country_code;
	}

	public String getHostname() {
		return hostname;
	}

	public String getIpv4() {
		return ipv4;
	}

	public String getIpv6() {
		return ipv6;
	}

	@Override
	public String toString() {
		return "VpnServer{" +
				"country_code='" + country_code + '\'' +
				", hostname='" + hostname + '\'' +
				", ipv4='" + ipv4 + '\'' +
				", ipv6='" + ipv6 + '\'' +
				", access_group='" + access_group + '\'' +
				'}';
	}

	public VpnServer(String country_code, String hostname, String ipv4, String ipv6, String access_group) {
		this.country_code = country_code;
		this.hostname = hostname;
		this.ipv4 = ipv4;
		this.ipv6 = ipv6;
		this.access_group = access_group;
	}

	/**
	 * The private no-argument constructor lets Jackson create an instance before it fills the
	 * annotated fields.
	 */
	private VpnServer() { }
}
