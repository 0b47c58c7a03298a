/*
 * Shows the item box over the game. Left and right move a cursor that wraps over gameState.items,
 * and the items key closes the box. Swim on a nonzero slot closes the box and starts event 2000
 * plus that slot's value. A slot value of 0 means empty, and a value n is drawn from the 16-pixel
 * column n-1 of the item sheet.
 */
package evderio.games.minorstates;

import gabien.IGrInDriver;

import evderio.Game;
import evderio.games.Keymap;
import evderio.games.MainGame;

public class ItemsMinorState implements MinorState {
	public int selectedItem;
	
	@Override
	public void doUpdate(MainGame mainGame, Game g, double DeltaTime, boolean tickNow) {
		if (g.graphics.isKeyJustPressed(Keymap.VK_ITEMS)) {
			mainGame.minorState = null;
		}
		if (g.graphics.isKeyJustPressed(Keymap.VK_LEFT))
			selectedItem--;
		if (g.graphics.isKeyJustPressed(Keymap.VK_RIGHT))
			selectedItem++;
		// Wraps in both directions: with 8 slots, -1 becomes 7 and 8 becomes 0.
		while (selectedItem < 0)
			selectedItem += mainGame.gameState.items.length;
		while (selectedItem >= mainGame.gameState.items.length)
			selectedItem -= mainGame.gameState.items.length;
		if (g.graphics.isKeyJustPressed(Keymap.VK_SWIM)) {
			int ti = mainGame.gameState.items[selectedItem];
			if (ti != 0) {
				mainGame.minorState = null;
				// Item value 3 starts event 2003.
				mainGame.startEvent(2000 + ti);
			}
		}
		IGrInDriver.IImage ItemBox = g.graphics.getImage("Pbm/ItemBox.pbm", 0, 0, 0);
		IGrInDriver.IImage Items = g.graphics.getImage("Pbm/Item.pbm", 0, 0, 0);
		IGrInDriver.IImage Cursor = g.graphics.getImage("Pbm/Cursor.pbm", 0, 0, 0);
		
		// We can blit these
		int ibx = g.graphics.getWidth() / 2 - ItemBox.getWidth() / 2;
		int iby = g.graphics.getHeight() / 2 - ItemBox.getHeight() / 2;
		g.graphics.blitImage(0, 0, g.graphics.getWidth(), g.graphics.getHeight(), ibx, iby, ItemBox);
		for (int i = 0; i < mainGame.gameState.items.length; i++) {
			int srcX = (mainGame.gameState.items[i] - 1) * 16;
			if (mainGame.gameState.items[i] != 0)
				g.graphics.blitImage(srcX, 0, 16, 16, (ibx) + 8 + (i * 16), (iby) + 8, Items);
		}
		// The cursor uses the same 16-pixel step as the slots, so it sits over the selected slot.
		g.graphics.blitBCKImage(32, 0, 16, 16, (ibx) + 8 + (selectedItem * 16), (iby) + 8, Cursor);
	}

}
