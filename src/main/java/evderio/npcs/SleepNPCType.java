/*
 * An NPC that wakes as the player nears. doTick counts entityStatus2 up to 12 while the player is
 * inside the 3x3-tile box around it, and back down to 0 otherwise. Draw turns that counter into
 * one of the image's four quadrants.
 */
package evderio.npcs;

import gabien.IGrInDriver;
import gabien.IGrInDriver.IImage;
import gabien.ui.Rect;

import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;

public class SleepNPCType extends BasicNPCType {

	/**
	 * A 10x10 box inset 3 pixels from the left and 6 from the top, so its bottom meets the tile's
	 * bottom.
	 */
	public Rect GetRectangle(NPCCharacter c) {
		return new Rect(((int) (c.posX * 16)) + 3, ((int) (c.posY * 16)) + 6, 10, 10);
	}

	public void doTick(NPCCharacter c, GameState gs, double Time) {
		Rect in = new Rect(((int) (c.posX * 16)) - 16, ((int) (c.posY * 16)) - 16, 16 + 16 + 16, 16 + 16 + 16);
		boolean playerNear = in.contains((int) (gs.getX() * 16), (int) (gs.getY() * 16));
		if (playerNear) {
			if (c.entityStatus2 < 12)
				c.entityStatus2++;
		} else {
			if (c.entityStatus2 > 0)
				c.entityStatus2--;
		}
	}

	public void Draw(int px, int py, double Time, NPCCharacter c, GameState gs, IGrInDriver graphics) {
		IImage npci = graphics.getImage("Pbm/Sleep.pbm", 0, 0, 0);
		// The counter maps to a stage: 0-5 gives 0, 6-8 gives 1, 9-11 gives 2, and 12 gives 3. The
		// low bit of s picks the right half of the image and s/2 picks the bottom half.
		int s = (c.entityStatus2 / 3) - 1;
		if (s < 0)
			s = 0;
		int xx = ((s % 2) == 1) ? npci.getWidth() / 2 : 0;
		int yy = ((s / 2) == 1) ? npci.getHeight() / 2 : 0;
		int ww = npci.getWidth() / 2;
		int hh = npci.getHeight() / 2;
		int ox = (8) - (npci.getWidth() / 4);
		// Centres the quadrant horizontally and lifts it so its bottom edge sits on the tile's
		// bottom.
		int oy = -((npci.getHeight() / 2) - 16);
		if (npci == null) {
			System.out.println("MISSING IMAGE FOR (" + getClass().getName() + ")");
		} else
			graphics.blitBCKImage(xx, yy, ww, hh, (int) (c.posX * 16) + px + ox, (int) (c.posY * 16) + py + oy, npci);
	}
}
