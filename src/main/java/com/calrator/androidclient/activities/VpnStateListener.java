package com.calrator.androidclient.activities;

/**
 * Marker interface for activities that work with the VPN service, see {@link BaseVpnActivity}.
 */
interface VpnStateListener {}
