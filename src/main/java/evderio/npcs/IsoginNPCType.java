/*
 * A physics NPC whose tick is the base no-op plus gravity of 0.0025 per tick. It keeps the base
 * touch values. Draw picks a 16x16 frame, with the column taken from ofsX.
 */
package evderio.npcs;

import gabien.IGrInDriver;
import gabien.IGrInDriver.IImage;

import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;

public class IsoginNPCType extends BasicNPCType {

	@Override
	public boolean hasPhysics() {
		return true;
	}

	@Override
	public void Draw(int px, int py, double Time, NPCCharacter c, GameState gs, IGrInDriver graphics) {
		IImage npci = graphics.getImage("Pbm/Isogin.pbm", 0, 0, 0);
		int xx = 0;
		int yy = 0;
		int ww = 16;
		int hh = 16;
		int ox = 0;
		int oy = 0;
		xx = (int) c.ofsX * 16;
		// The row alternates between 0 and 16 each whole unit of Time. It moves 32 further down
		// when playerX is more than half a tile past posX.
		yy = (((int) Math.floor(Time)) % 2) * 16;
		if (gs.playerX > c.posX + 0.5)
			yy += 32;
		if (npci == null) {
			System.out.println("MISSING IMAGE FOR (" + getClass().getName() + ")");
		} else
			graphics.blitBCKImage(xx, yy, ww, hh, (int) (c.posX * 16) + px + ox, (int) (c.posY * 16) + py + oy, npci);
	}

	@Override
	public void doTick(NPCCharacter c, GameState gs, double Time) {
		super.doTick(c, gs, Time);
		c.setVY(c.getVY() + 0.0025);
	}

}
