/*
 * Holds a single app-wide setting, the request time-out.
 */
package com.torlerex.siginineasy.utils;

public class Globals {

	/** Time-out of a server request, in milliseconds. */
	public static int timeOutLimit = 30000;
}
