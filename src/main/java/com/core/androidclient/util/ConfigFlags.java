/*
 * Holds one mutable static switch that starts out on and is readable and writable from anywhere.
 */
package com.core.androidclient.util;

public class ConfigFlags {
	public static boolean enabled=true;
}
