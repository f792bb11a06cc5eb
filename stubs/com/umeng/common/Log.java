/*
 * Stand-in for the Umeng SDKs' logging switch.
 */
package com.umeng.common;

public class Log {
	public static boolean LOG = true;
}
