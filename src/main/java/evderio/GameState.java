package evderio;

import gabien.IGrInDriver;
import gabien.ui.Rect;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import evderio.bosses.BasicBoss;
import evderio.bosses.IronheadBoss;
import evderio.npcs.BasicNPCType;

/**
 * The world: the player (position at its centre, in blocks), its level, XP, energy and items, the
 * map, the NPC table, the particles and the bosses. Loads Pbm/Map1.pbm and NPChar.dat.
 */
public class GameState implements IPhysicsObject {
	public double playerX = 98.5, playerY = 96.5, playerVX, playerVY;
	public boolean playerFacingRight = true;
	public int playerLevel = 1, playerXP = 0, playerEnergy = 100;

	// Item ids by slot; 0 is an empty slot.
	public int[] items = new int[8];
	public int capacitorTicks;

	public boolean bossMode;
	public int bossID;
	public double lastAnnoyTime;
	public int entityCount;
	public BasicBoss[] bosses = new BasicBoss[] { new IronheadBoss(0) };

	public double inGameTime;
	public GameStateMap map;
	public GameStateNPChar npcs;
	public GameStateParticles particles = new GameStateParticles();

	public GameState() {
		try {
			InputStream is = new FileInputStream("Pbm/Map1.pbm");
			map = new GameStateMap(is);
			is.close();
			is = new FileInputStream("NPChar.dat");
			npcs = new GameStateNPChar(is);
			is.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int maxEnergy() {
		return 100 * playerLevel;
	}

	/**
	 * Every 5 XP is a level; energy is capped by the level's maximum. At 0 energy or below the
	 * player is dead.
	 */
	public void applyXPEnergy(int xp, int energy) {
		playerXP += xp;
		playerLevel = 1 + (playerXP / 5);
		playerEnergy += energy;
		if (playerEnergy > maxEnergy())
			playerEnergy = maxEnergy();
	}

	public boolean hasItem(int id) {
		for (int i : items)
			if (i == id)
				return true;
		return false;
	}

	/**
	 * Ticks each NPC's type, then moves the ones with physics through the map.
	 */
	public void mainNPCTick(PhysicsEngine physicsEngine, double time) {
		for (GameStateNPChar.NPCCharacter c : npcs.npcTable) {
			if (!c.exists)
				continue;
			BasicNPCType t = npcs.npcTypes[c.entityType];
			t.doTick(c, this, time);
			if (t.hasPhysics()) {
				int hit = physicsEngine.moveObject(this, c);
				c.onGround = (hit & (1 << 2)) != 0;
				for (int side = 0; side < 4; side++)
					if ((hit & (1 << side)) != 0)
						t.HitWorld(c, side);
			}
		}
	}

	public void renderBack(int camX, int camY, double time, IGrInDriver igd) {
		igd.clearAll(24, 64, 128);
	}

	/**
	 * The sheet's columns face left and right; frame picks the row.
	 */
	public void renderPC(int camX, int camY, int frame, IGrInDriver igd, double time) {
		igd.blitBCKImage(playerFacingRight ? 16 : 0, frame * 16, 16, 16, (int) (playerX * 16) - 8 + camX, (int) (playerY * 16) - 8 + camY, igd.getImage("Pbm/Player.pbm", 0, 0, 0));
	}

	@Override
	public double getX() {
		return playerX;
	}

	@Override
	public double getY() {
		return playerY;
	}

	@Override
	public double getVX() {
		return playerVX;
	}

	@Override
	public double getVY() {
		return playerVY;
	}

	@Override
	public void setX(double x) {
		playerX = x;
	}

	@Override
	public void setY(double y) {
		playerY = y;
	}

	@Override
	public void setVX(double vx) {
		playerVX = vx;
	}

	@Override
	public void setVY(double vy) {
		playerVY = vy;
	}

	@Override
	public Rect getRectangle() {
		return new Rect((int) (playerX * 16) - 6, (int) (playerY * 16) - 6, 12, 12);
	}
}
