/*
 * Shows a small menu after a right click on the map: a create option, plus a delete option when an
 * NPC is selected. Any click returns to the editor.
 */
package evderio.games;

import gabien.IGrInDriver;

import evderio.Game;
import evderio.IGame;

public class EditorNpcMenuGame implements IGame {

	public EditorGame base;

	public int Mx;
	public int My;
	public EditorNpcMenuGame(EditorGame editorGame, int mx, int my) {
		base = editorGame;
		Mx = mx;
		My = my;
	}

	@Override
	public void doUpdate(double DeltaTime, double Time, Game g) {

		IGrInDriver.IImage edit = g.graphics.getImage("TileEditor.png", 0, 0, 0);
		g.graphics.clearAll(0, 0, 0);

		g.graphics.blitImage(256 / 2, 32, 32, 16, 8, 8, edit);
		if (base.selectedNPC != -1) {
			g.graphics.blitImage(80, 32, 48, 16, 8, 41, edit);
		}
		// A click with y from 8 to 39 creates at the saved cell, and one from 41 to 72 deletes.
		if (g.graphics.getMouseJustDown()) {
			if (g.graphics.getMouseY() >= 8)
				if (g.graphics.getMouseY() < 40)
					base.createNPC(Mx, My);
			if (base.selectedNPC != -1) {
				if (g.graphics.getMouseY() >= 41)
					if (g.graphics.getMouseY() < 73)
						base.deleteNPC();
			}
			g.gameState = base;
			g.graphics.clearKeys();
		}

		g.graphics.flush();
	}


}
