/* Stand-in for the ad service's AdSize: the banner size constant the code names. */
package com.google.ads;

public class AdSize {

	public static final AdSize a = new AdSize();

	private AdSize() {
	}
}
