package evderio.npcs;

import gabien.IGrInDriver;
import gabien.IGrInDriver.IImage;

import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;

public class GlobefishNPCType extends BasicNPCType {

	@Override
	public void Draw(int px, int py, double Time, NPCCharacter c, GameState gs, IGrInDriver graphics) {
		// hasPhysics stays false. Touching costs no energy, and with side == 3 and item 1 it dies at
		// any level for 3 XP.
		IImage npci = graphics.getImage("Pbm/Hari.pbm", 0, 0, 0);
		int xx = 0;
		int yy = 0;
		int ww = 16;
		int hh = 16;
		int ox = 0;
		int oy = 0;
		// Only the top-left 16x16 frame is drawn.
		if (npci == null) {
			System.out.println("MISSING IMAGE FOR (" + getClass().getName() + ")");
		} else
			graphics.blitBCKImage(xx, yy, ww, hh, (int) (c.posX * 16) + px + ox, (int) (c.posY * 16) + py + oy, npci);
	}

	@Override
	protected int touchDamage() {
		return 0;
	}

	@Override
	protected int levelToHurt() {
		return 0;
	}

	@Override
	protected int rewardXP() {
		return 3;
	}

}
