/*
 * The default NPC behaviour: a 14x14 hitbox, no physics, an image chosen by entityType, and a tick
 * that does nothing. On touch it either costs the player touchDamage energy or removes the NPC for
 * rewardXP experience. Subclasses override Draw, doTick and the three protected numbers that
 * HurtIkachan, HurtEnemy and ikachanTouchedEnemy read.
 */
package evderio.npcs;

import gabien.IGrInDriver;
import gabien.IGrInDriver.IImage;
import gabien.ui.Rect;

import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;
import evderio.IEventCallback;

public class BasicNPCType {

	/**
	 * The 16-pixel tile is inset by 1 pixel on each side. For example, posX 2.0 gives x = 33 and
	 * width 14.
	 */
	public Rect GetRectangle(NPCCharacter c) {
		return new Rect(((int) (c.posX * 16)) + 1, ((int) (c.posY * 16)) + 1, 14, 14);
	}

	public void HitWorld(NPCCharacter c, int bdir) {
	}

	public boolean hasPhysics() {
		return false;
	}

	/**
	 * Indexed by c.entityType in Draw. The ten entries cover types 0 to 9.
	 */
	public String[] NpcImg = new String[] { "AlreadyImplemented", "AlreadyImplemented", "AlreadyImplemented",
			"AlreadyImplemented", "Pbm/Chibi.pbm", "AlreadyImplemented", "Pbm/Dum.pbm", "Pbm/Carry.pbm",
			"Pbm/Juel.pbm", "Pbm/Ufo.pbm" };

	public void Draw(int px, int py, double Time, NPCCharacter c, GameState gs, IGrInDriver graphics) {
		int Type = c.entityType;
		IImage npci = graphics.getImage(NpcImg[Type], 0, 0, 0);
		int xx = 0;
		int yy = 0;
		int ww = 16;
		int hh = 16;
		int ox = 0;
		int oy = 0;
		// Type 4 draws the top-left 8x8 of its image, shifted by 4,4 so it is centred in the tile.
		if (Type == 4) {
			xx = 0;
			yy = 0;
			ox = 4;
			oy = 4;
			ww = 8;
			hh = 8;
		}
		if (Type == 6) {
			// Type 6 selects a 16-pixel-wide column by the truncated ofsX.
			xx = ((int) c.ofsX) * 16;
		}
		if (Type == 7) {
			xx = 0;
			yy = 0;
			// Type 7 draws the top-left quarter of the image centred in the tile. For example, a
			// 24x24 image gives a 12x12 frame at offset 2,2.
			ww = npci.getWidth() / 2;
			hh = npci.getHeight() / 2;
			ox = (8) - (ww / 2);
			oy = (8) - (hh / 2);
		}
		if (Type == 9) {
			xx = 0;
			yy = 0;
			ww = npci.getWidth();
			hh = npci.getHeight();
			// Type 9 draws the whole image, raised by half its height.
			oy = -((hh / 2));
		}
		if (npci == null) {
			System.out.println("BAD NPCTYPE " + Type);
		} else
			graphics.blitBCKImage(xx, yy, ww, hh, (int) (c.posX * 16) + px + ox, (int) (c.posY * 16) + py + oy, npci);
	}

	public void doTick(NPCCharacter c, GameState gs, double Time) {

	}

	protected void HurtIkachan(GameState gs) {
		gs.applyXPEnergy(0, -touchDamage());
	}

	/**
	 * Grants XP and removes the NPC. Only collisionType 2 also starts its eventID.
	 */
	protected void HurtEnemy(GameState gs, NPCCharacter c, IEventCallback eventCB) {
		gs.applyXPEnergy(rewardXP(), 0);
		c.exists = false;
		if (c.collisionType == 2)
			eventCB.startEvent(c.eventID);
	}

	public void ikachanTouchedEnemy(NPCCharacter c, GameState gs, int side, IEventCallback eventCB) {
		// With side == 3, the enemy dies only if the level and item 1 allow it, and otherwise nothing
		// happens. Every other side hurts the player.
		if (side == 3) {
			if (gs.playerLevel >= levelToHurt() && gs.hasItem(1))
				HurtEnemy(gs, c, eventCB);
		} else
			HurtIkachan(gs);
	}

	protected int touchDamage() {
		return 0;
	}

	protected int levelToHurt() {
		return 0;
	}

	protected int rewardXP() {
		return 0;
	}

}
