/*
 * Type token for reading Firebase data as a map from keys to VpnServer objects.
 */
package com.calrator.androidclient.firebase.models;

import com.google.firebase.database.GenericTypeIndicator;

import java.util.Map;

public class VpnServersSet extends GenericTypeIndicator<Map<String, VpnServer>> {

}
