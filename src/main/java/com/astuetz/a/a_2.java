/*
 * Holds one int constant, background_tab, assigned in a static initializer.
 */
package com.astuetz.a;

public final class a_2 {
	public static final int background_tab;

	static {
		background_tab = 2131165274;
	}
}
