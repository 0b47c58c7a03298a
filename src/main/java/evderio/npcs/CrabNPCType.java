/*
 * A crab with physics that walks, hops and turns. entityStatus2 packs its state: bit 0 rising, bit
 * 1 falling, bits 2-5 a step index into movetable, bits 6-10 an idle countdown, and bit 15 the
 * walk direction. doTick moves it between the idle, rising and falling states, calling ChangeDir
 * on each change. Touching the crab hurts the player only while it is rising.
 */
package evderio.npcs;

import gabien.IGrInDriver;
import gabien.IGrInDriver.IImage;

import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;
import evderio.IEventCallback;

public class CrabNPCType extends BasicNPCType {
	/**
	 * True marks a step at which ChangeDir flips the direction. With six entries, this happens
	 * once per six calls, at step 2.
	 */
	boolean[] movetable = new boolean[] { false, false, true, false, false, false };

	public boolean hasPhysics() {
		return true;
	}

	public void Draw(int px, int py, double Time, NPCCharacter c, GameState gs, IGrInDriver graphics) {
		int LR = 2;
		if (gs.playerX < c.posX)
			LR = 0;
		if (gs.playerX > c.posX)
			LR = 1;
		IImage npci = graphics.getImage("Pbm/Kani.pbm", 0, 0, 0);
		int xx = 0;
		int yy = 0;
		int ww = 16;
		int hh = 16;
		int ox = 0;
		int oy = 0;
		// Alternates between columns 16 and 0 every half unit of Time.
		xx = (int) Math.floor(Time * 2) & 1;
		if (xx == 0)
			xx = 16;
		else
			xx = 0;
		if ((c.entityStatus2 & 1) == 1)
			yy = 16;
		else
			yy = 0;
		if (npci == null) {
			System.out.println("MISSING IMAGE FOR (" + getClass().getName() + ")");
		} else
			graphics.blitBCKImage(xx, yy, ww, hh, (int) (c.posX * 16) + px + ox, (int) (c.posY * 16) + py + oy, npci);
	}

	public void doTick(NPCCharacter c, GameState gs, double Time) {
		// Gravity adds 0.0025 per tick, then horizontal speed keeps its sign but loses 2.5%. For
		// example, -0.04 becomes -0.039.
		c.setVY(c.getVY() + 0.0025);
		{
			double d = c.getVX();
			boolean sign = false;
			if (d < 0) {
				sign = true;
				d = -d;
			}
			d -= (d * 0.025);
			c.setVX(d * (sign ? -1 : 1));
		}
		int LR = 0;
		if (gs.playerX < c.posX)
			LR = -1;
		if (gs.playerX > c.posX)
			LR = 1;
		double TV = 0.05;
		// Rising switches to falling once velY turns positive, and falling ends on landing.
		if ((c.entityStatus2 & 1) == 1) {
			if (c.velY > 0) {
				c.entityStatus2 = c.entityStatus2 ^ 1;
				c.entityStatus2 = c.entityStatus2 ^ 2;
				ChangeDir(c);
			}
		} else if ((c.entityStatus2 & 2) == 2) {
			if (c.onGround) {
				c.entityStatus2 = c.entityStatus2 ^ 2;
				ChangeDir(c);
			}
		} else {
			// When idle, the 5-bit countdown drops by 1 each tick. At zero and on the ground, the
			// crab jumps with velY -0.15 and reloads the countdown to 31.
			if (((c.entityStatus2 >> 6) & 0x1F) == 0) {
				if (c.onGround) {
					ChangeDir(c);
					c.entityStatus2 = c.entityStatus2 ^ 1;
					c.entityStatus2 |= (0x1F << 6);
					c.velY = -0.150;
				}
			} else {
				c.entityStatus2 -= (1 << 6);
			}
		}
		// Bit 15 clear pushes right and set pushes left, by 0.0025 per tick, capped at 0.05.
		if ((c.entityStatus2 & 0x8000) == 0)
			c.velX += TV / 20;
		if ((c.entityStatus2 & 0x8000) == 0x8000)
			c.velX -= TV / 20;
		if (c.velX > TV) {
			c.velX = TV;
		}
		if (c.velX < -TV) {
			c.velX = -TV;
		}
	}

	private void ChangeDir(NPCCharacter c) {
		boolean b = movetable[(c.entityStatus2 >> 2) & 0xF];
		if (b)
			c.entityStatus2 = c.entityStatus2 ^ 0x8000;
		// At the last index (5), the XOR with 5 << 2 clears the index to 0; otherwise it
		// increments, so the index cycles through 0 to 5.
		if (((c.entityStatus2 >> 2) & 0xF) == movetable.length - 1)
			c.entityStatus2 = c.entityStatus2 ^ ((movetable.length - 1) << 2);
		else
			c.entityStatus2 = c.entityStatus2 + (1 << 2);
	}

	public void ikachanTouchedEnemy(NPCCharacter c, GameState gs, int side, IEventCallback eventCB) {
		if (side == 3)
			if (gs.playerLevel >= levelToHurt() && gs.hasItem(1))
				HurtEnemy(gs, c, eventCB);
		// This is checked apart from the side test, so the player is hurt from any side while the
		// crab is rising.
		if ((c.entityStatus2 & 1) == 1)
			HurtIkachan(gs);
	}

	protected int touchDamage() {
		return 2;
	}

	protected int levelToHurt() {
		return 2;
	}

	protected int rewardXP() {
		return 3;
	}
}
