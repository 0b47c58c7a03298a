/*
 * A boss that drifts toward a target on each update, nudging its velocity in 0.001 steps with 0.98
 * damping, and charges horizontally at 0.2 when the player lines up vertically during battle.
 * Outside battle it idles near (128..131, 88..91), and hits only start event 1000, at most once
 * every 2 time units. In battle, hits cost either boss health or player energy, and health
 * reaching 0 ends boss mode with event 1001.
 */
package evderio.bosses;

import gabien.IGrInDriver;
import gabien.ui.Rect;

import java.util.Random;

import evderio.GameState;
import evderio.IEventCallback;

public class IronheadBoss extends BasicBoss {
	
	public int ironheadHealth = 15;
	public double VX, VY;
	public boolean Charging = false;
	public IronheadBoss(int id) {
		super(id);
		posX = 130;
		posY = 90;
	}

	@Override
	public void onHit(GameState gs,int side,IEventCallback iec, double GameTime) {
		if (!isBattling(gs)) {
			if (gs.lastAnnoyTime < GameTime - 2) {
				gs.lastAnnoyTime = GameTime;
				iec.startEvent(1000);
			}
		} else {
			// Only a side 3 hit on a boss that isn't charging does damage. Health 15 takes 15
			// plain hits or 5 with the capacitor. Any other hit costs the player 3.
			if (!Charging) {
				if (side == 3) {
					if (gs.capacitorTicks > 0) {
						ironheadHealth -= 3;
					} else {
						ironheadHealth--;
					}
					// The knockback takes the player's vertical velocity minus 0.1, and the boss
					// is also raised a quarter block at once.
					VY = gs.playerVY - 0.1;
					posY -= 0.25;
					if (ironheadHealth <= 0) {
						gs.bossMode = false;
						iec.startEvent(1001);
					}
				} else {
					gs.applyXPEnergy(0, -3);
				}
			} else {
				gs.applyXPEnergy(0, -3);
			}
		}
	}

	@Override
	public Rect getRectangle() {
		return new Rect((int) (posX * 16), (int) (posY * 16), 16 * 4, 24);
	}

	@Override
	public void doRender(int drawx,int drawy,GameState gs,IGrInDriver gd) {
		IGrInDriver.IImage Ironhead = gd.getImage("Pbm/Ironhead.pbm",0,0,0);
		// The sheet is a 4×4 grid of quarter cells; while charging, the first piece drawn comes
		// from the row three quarters down.
		int firstHalfY = Ironhead.getHeight() / 4 * 3;
		if (!Charging)
			firstHalfY = 0;
		if (VX <= 0) {
			gd.blitBCKImage(0, firstHalfY, Ironhead.getWidth() / 4, Ironhead.getHeight() / 4, (int) (posX * 16) + drawx, (int) (posY * 16) + drawy, Ironhead);
			gd.blitBCKImage(Ironhead.getWidth() / 4, 0, Ironhead.getWidth() / 4, Ironhead.getHeight() / 4, (int) (posX * 16) + drawx + Ironhead.getWidth() / 4, (int) (posY * 16) + drawy, Ironhead);
		} else {
			gd.blitBCKImage(Ironhead.getWidth() / 2, firstHalfY, Ironhead.getWidth() / 4, Ironhead.getHeight() / 4, (int) (posX * 16) + drawx + Ironhead.getWidth() / 4, (int) (posY * 16) + drawy, Ironhead);
			gd.blitBCKImage(Ironhead.getWidth() / 2 + Ironhead.getWidth() / 4, 0, Ironhead.getWidth() / 4, Ironhead.getHeight() / 4, (int) (posX * 16) + drawx, (int) (posY * 16) + drawy, Ironhead);
		}		
	}

	@Override
	public boolean isAlive(GameState gs) {
		// Liveness depends only on gs.entityCount being under 12, not on ironheadHealth.
		if (gs.entityCount < 12) {
			return true;
		}
		return false;
	}

	@Override
	public void onUpdate(GameState gs) {
		Random r = new Random();
		double IronheadTgtX = 128 + r.nextInt(4);
		double IronheadTgtY = 88 + r.nextInt(4);
		if (isBattling(gs)) {
			IronheadTgtX = gs.playerX;
			IronheadTgtY = gs.playerY;
		}
			// The 2-block offset applies in every case, to the idle target and to the player's x
			// alike.
			IronheadTgtX -= 2;
		if (Charging) {
			VY = 0;
			// A charge at 0.2 that decays by 0.99 per update drops below 0.05 after about 138
			// updates.
			if (Math.abs(VX) < 0.05)
				Charging = false;
			VX *= 0.99;
		} else {
			VX *= 0.98;
			VY *= 0.98;
			if (posX > IronheadTgtX)
				VX -= 0.001;
			if (posX < IronheadTgtX)
				VX += 0.001;
			if (posY > IronheadTgtY)
				VY -= 0.001;
			if (posY < IronheadTgtY)
				VY += 0.001;
			if (isBattling(gs))
				if (new Rect(0, (int) (posY * 16) + 6, 1, 12).intersects(new Rect(0, (int) (gs.playerY * 16) - 4, 1, 8))) {
					if (posX > IronheadTgtX)
						VX = -0.2;
					if (posX < IronheadTgtX)
						VX = 0.2;
					VY = 0;
					Charging = true;
				}
		}
		posX += VX;
		posY += VY;		
	}

	@Override
	public void initBattle() {
		ironheadHealth = 15;		
	}

}
