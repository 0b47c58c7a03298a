/*
 * An NPC with physics that homes in on the player. Each tick it accelerates sideways toward the
 * player, gets pulled down and is pushed back up whenever it is not above the player. Draw picks a
 * 16x16 frame from which side the player is on. Touching it costs 2 energy, and it can be killed
 * from side 3 at level 2 for 3 XP.
 */
package evderio.npcs;

import gabien.IGrInDriver;
import gabien.IGrInDriver.IImage;
import gabien.ui.Rect;

import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;

public class AttackStarNPCType extends BasicNPCType {

	@Override
	public boolean hasPhysics() {
		return true;
	}

	@Override
	public void Draw(int px, int py, double Time, NPCCharacter c, GameState gs, IGrInDriver graphics) {
		// LR chooses the frame column: 0 when the player is left, 1 when right, 2 when the x
		// values are equal. For example, LR 1 gives xx = 16.
		int LR = 2;
		if (gs.playerX < c.posX)
			LR = 0;
		if (gs.playerX > c.posX)
			LR = 1;
		IImage npci = graphics.getImage("Pbm/Hoshi.pbm", 0, 0, 0);
		int xx = 0;
		int yy = 0;
		int ww = 16;
		int hh = 16;
		int ox = 0;
		int oy = 0;
		xx = (16 * LR);
		yy = 0;
		if (npci == null) {
			System.out.println("MISSING IMAGE FOR (" + getClass().getName() + ")");
		} else
			graphics.blitBCKImage(xx, yy, ww, hh, (int) (c.posX * 16) + px + ox, (int) (c.posY * 16) + py + oy, npci);
	}

	@Override
	public void doTick(NPCCharacter c, GameState gs, double Time) {
		int LR = 0;
		if (gs.playerX < c.posX)
			LR = -1;
		if (gs.playerX > c.posX)
			LR = 1;
		// These are one-pixel-tall spans: the star's 16-pixel column and a 16-pixel span centred
		// on the player. Steering stops while they overlap, so it does not jitter when directly
		// above or below the player.
		Rect ta = new Rect((int) (c.posX * 16), 0, 16, 1);
		Rect tb = new Rect(((int) (gs.playerX * 16)) - 8, 0, 16, 1);
		double TV = 0.3;
		if (!ta.intersects(tb)) {
			if (LR == -1) {
				// TV/80 is 0.00375 per tick, so from rest it takes 80 ticks of steering to reach
				// the 0.3 cap.
				c.velX -= TV / 80;
			}
			if (LR == 1) {
				c.velX += TV / 80;
			}
		}
		if (c.velX > TV) {
			c.velX = TV;
		}
		if (c.velX < -TV) {
			c.velX = -TV;
		}
		// When posY >= playerY, the 0.002 below outweighs this 0.001, giving a net -0.001 per tick
		// down to -0.3.
		c.velY += 0.001;
		if (c.velY > TV) {
			c.velY = TV;
		}
		if (c.posY < gs.playerY) {
		} else {
			c.velY -= 0.002;
			if (c.velY < -TV) {
				c.velY = -TV;
			}
		}
	}

	@Override
	protected int touchDamage() {
		return 2;
	}

	@Override
	protected int levelToHurt() {
		return 2;
	}

	@Override
	protected int rewardXP() {
		return 3;
	}
}
