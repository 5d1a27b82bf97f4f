/*
 * Holds a named group of API addresses and a map of VPN address lists, with getters and a readable
 * toString.
 */
package com.calrator.androidclient.firebase.models;

import java.util.List;
import java.util.Map;

public class AddressSet {

	private String name;
	private List<String> api;
	private Map<String, List<String>> vpn;

	public List<String> getApi() {
		return api;
	}

	public String getName() {
		return name;
	}

	public Map<String, List<String>> getVpn() {
		return vpn;
	}

	@Override
	public String toString() {
		return "AddressSet{" +
				"name='" + name + '\'' +
				", api=" + api +
				", vpn=" + vpn +
				'}';
	}

	/**
	 * The source's api list and vpn map are shared, not copied, so a change to either one shows in
	 * both sets.
	 */
	public AddressSet(AddressSet addressSet, String name) {
		this.api = addressSet.api;
		this.vpn = addressSet.vpn;
		this.name = name;
	}

	private AddressSet() {

	}

	public AddressSet(List<String> api, Map<String, List<String>> vpn) {
		this.api = api;
		this.vpn = vpn;
		// With this constructor the name is the empty string rather than null.
		this.name = "";
	}
}
