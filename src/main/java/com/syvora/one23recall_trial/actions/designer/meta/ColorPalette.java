/*
 * Turns a stored palette index from 0 to 7 into an Android ARGB color int.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.graphics.Color;

public final class ColorPalette {
    //Maps a palette index to a color; unknown indexes give 0
	public static int colorForIndex(int index) {
		// Index 0 gives opaque white. Any other index, such as 8 or -1, falls to default and gives
		// 0, which as a color is fully transparent black.
		switch (index) {
			case 1:
				return Color.GRAY;
			case 2:
				return Color.RED;
			case 3:
				return Color.GREEN;
			case 4:
				return Color.BLUE;
			case 5:
				return Color.YELLOW;
			case 6:
				return Color.CYAN;
			case 7:
				return Color.MAGENTA;
			case 0:
				return Color.WHITE;
			default:
				return 0;
		}
	}

}
