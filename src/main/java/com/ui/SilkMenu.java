/*
 * Lets the player pick a silk image, starting at the saved choice; the pick is saved and control
 * goes back to the calling canvas.
 */
package com.ui;

import com.md.Preferences;

public class SilkMenu extends VerticalMenu {
	Preferences savedGame;

	public SilkMenu(RunningCanvas returnCanvas, Preferences savedGame) {
		super(returnCanvas, CommonImages.getInstance().silks, null, new String[] { "选择" });

		this.savedGame = savedGame;

		selectedImageIndex = savedGame.getSilk();
		selectedIndex = -1;
		returnItemIndex = -2;
	}

	public void itemSelected() {
		System.out.println("Choose silk, itemSelected");
		savedGame.setSilk(selectedImageIndex);
		this.returnCanvas.start(display);
	}

}
