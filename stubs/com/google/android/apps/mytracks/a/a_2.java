/* Stand-in for the outside holder of the foreground helper: one shared instance that hands out the
 * helper. */
package com.google.android.apps.mytracks.a;

public class a_2 {

	private static final a_2 INSTANCE = new a_2();

	private final b foregroundHelper = new b();

	private a_2() {
	}

	public static a_2 a() {
		return INSTANCE;
	}

	public b b() {
		return foregroundHelper;
	}
}
