/*
 * Runs the map, physics, NPC, save and levelling code on a real GameState loaded from the data
 * folder, writing tiles into the loaded map and placing the player directly before calling
 * moveObject or mainNPCTick. JUnit builds a fresh instance for each test, so edits to the map do
 * not carry between tests.
 */
package evderio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import evderio.GameStateNPChar.NPCCharacter;

public class WorldTest {
	// The shipped map is open water around block 20..60, 20..60.
	GameState gs = new GameState();
	PhysicsEngine pe = new PhysicsEngine();

	/**
	 * A tile value is block type * 16 + subtype, stored row-major.
	 */
	void put(int x, int y, int v) {
		gs.map.data[x + (y * gs.map.width)] = v;
	}

	int at(int x, int y) {
		return gs.map.data[x + (y * gs.map.width)];
	}

	void player(double x, double y, double vx, double vy) {
		gs.playerX = x;
		gs.playerY = y;
		gs.playerVX = vx;
		gs.playerVY = vy;
	}

	@Test
	public void solidStopsWhileDirectionPushesAndFilterLetsThrough() {
		// The player's 12-pixel box starts at pixel 322 and moves 3.2 pixels a move, so within ten
		// moves it reaches the solid block at 22, is pushed back until its right edge is pixel 352
		// and reports bit 1 << 1.
		put(22, 20, 8 * 16 + 3);
		player(20.5, 20.5, 0.2, 0);
		int hit = 0;
		for (int i = 0; i < 10; i++)
			hit |= pe.moveObject(gs, gs);
		assertEquals(1 << 1, hit);
		assertEquals(22 * 16, gs.getRectangle().x + gs.getRectangle().width);
		assertEquals(0, gs.playerVX, 0);

		// Filter (type 6) then a direction block (type 2, subtype 1): the asserts require two
		// moves of 0.5 with no stop bits, to exactly 30 and then 30.5.
		put(30, 20, 6 * 16);
		put(31, 20, 2 * 16 + 1);
		player(29.5, 20.5, 0.5, 0);
		assertEquals(0, pe.moveObject(gs, gs));
		assertEquals(30, gs.playerX, 0);
		assertEquals(0, pe.moveObject(gs, gs));
		assertEquals(30.5, gs.playerX, 0.0001);
		player(31.5, 20.5, 0, 0);
		pe.moveObject(gs, gs);
		// The direction block turns a resting player's velocity into 0.005 after one move.
		assertEquals(0.005, gs.playerVX, 0.0001);
	}

	@Test
	public void itemPaysOnceAndVanishes() {
		gs.playerEnergy = 50;
		// Two moves over the item: the asserts require the tile cleared and the reward paid once,
		// 1 XP and energy 50 to 51.
		put(25, 25, 4 * 16);
		player(25.5, 25.5, 0, 0);
		pe.moveObject(gs, gs);
		pe.moveObject(gs, gs);
		assertEquals(0, at(25, 25));
		assertEquals(1, gs.playerXP);
		assertEquals(51, gs.playerEnergy);
	}

	@Test
	public void spikesHurtOnlyInTheirStrip() {
		put(27, 27, 10 * 16);
		put(40, 27, 10 * 16 + 1);
		// In the top half of both blocks: mode 0 hurts in the bottom half, mode 1 in the top.
		player(27.5, 27.1, 0, 0);
		pe.moveObject(gs, gs);
		// Mode 0 leaves energy at 100; mode 1 takes 3.
		assertEquals(100, gs.playerEnergy);
		player(40.5, 27.1, 0, 0);
		pe.moveObject(gs, gs);
		assertEquals(97, gs.playerEnergy);
	}

	@Test
	public void spongeBreaksOnARamWithTheHelmetOrAnyTouchWithTheCapacitor() {
		put(29, 30, 14 * 16);
		// A block and a half below the sponge, rising 0.3 a move: without item 1 the sponge stops
		// the player and stays.
		player(29.5, 31.5, 0, -0.3);
		pe.moveObject(gs, gs);
		pe.moveObject(gs, gs);
		assertEquals(14 * 16, at(29, 30));
		assertTrue(gs.playerY > 31);
		// With item id 1 held, the same upward move clears the tile.
		gs.items[0] = 1;
		gs.playerVY = -0.3;
		pe.moveObject(gs, gs);
		assertEquals(0, at(29, 30));

		gs.items[0] = 0;
		put(33, 30, 14 * 16);
		player(32.5, 30.5, 0.3, 0);
		pe.moveObject(gs, gs);
		assertEquals(14 * 16, at(33, 30));
		// capacitorTicks above zero lets a sideways touch clear the sponge as well.
		gs.capacitorTicks = 10;
		gs.playerVX = 0.3;
		pe.moveObject(gs, gs);
		assertEquals(0, at(33, 30));
	}

	/**
	 * Clears every slot's exists flag so only slot 0 is ticked, then places that slot.
	 */
	NPCCharacter npc(int type, double x, double y) {
		for (NPCCharacter c : gs.npcs.npcTable)
			c.exists = false;
		NPCCharacter c = gs.npcs.npcTable[0];
		c.exists = true;
		c.entityType = type;
		c.posX = x;
		c.posY = y;
		return c;
	}

	@Test
	public void crabWaitsOnTheGroundThenJumpsAgain() {
		// Solid floor along row 41, whose top edge is pixel 656.
		for (int x = 1; x < 40; x++)
			put(x, 41, 8 * 16);
		NPCCharacter c = npc(2, 20, 40);
		int jumps = 0;
		for (int i = 0; i < 300; i++) {
			// Bit 0 of entityStatus2 is read as rising; each change from 0 to 1 counts as a jump
			// and must come with velY -0.15, at least twice in 300 ticks, while the crab stays
			// above the floor.
			boolean rising = (c.entityStatus2 & 1) == 1;
			gs.mainNPCTick(pe, i * 0.02);
			if (!rising && ((c.entityStatus2 & 1) == 1)) {
				jumps++;
				assertEquals(-0.15, c.velY, 0.001);
			}
			assertTrue(c.getRectangle().y + c.getRectangle().height <= 41 * 16);
		}
		assertTrue(jumps >= 2);
		assertTrue(c.posY < 41);
	}

	@Test
	public void sleeperWakesWhileThePlayerIsNear() {
		NPCCharacter c = npc(5, 50, 50);
		player(50.5, 49.5, 0, 0);
		for (int i = 0; i < 20; i++)
			gs.mainNPCTick(pe, 0);
		// The asserts expect 12 with the player one block away, then 7 five ticks after the player
		// moves three blocks off, one less each tick.
		assertEquals(12, c.entityStatus2);
		player(53.5, 50.5, 0, 0);
		for (int i = 0; i < 5; i++)
			gs.mainNPCTick(pe, 0);
		assertEquals(7, c.entityStatus2);
	}

	@Test
	public void mapAndNpcTableLoadBackAsSaved() throws Exception {
		// Value 8 * 16 + 7 = 135 must come back unchanged through the indexed BMP.
		put(45, 45, 8 * 16 + 7);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		gs.map.saveBitmap(os);
		GameStateMap map = new GameStateMap(new ByteArrayInputStream(os.toByteArray()));
		assertEquals(gs.map.width, map.width);
		assertEquals(gs.map.height, map.height);
		assertArrayEquals(gs.map.data, map.data);

		// Slot 99 is the last of the 100 records, so this checks the whole layout; slot 98 is
		// expected to load with exists false.
		NPCCharacter c = gs.npcs.npcTable[99];
		c.exists = true;
		c.entityType = 6;
		c.ofsX = 2;
		c.posX = 12;
		c.posY = 13.5;
		c.eventID = 200;
		c.collisionType = 3;
		os = new ByteArrayOutputStream();
		gs.npcs.save(os);
		NPCCharacter l = new GameStateNPChar(new ByteArrayInputStream(os.toByteArray())).npcTable[99];
		assertTrue(l.exists);
		assertEquals(6, l.entityType);
		assertEquals(2, l.ofsX, 0);
		assertEquals(12, l.posX, 0);
		assertEquals(13.5, l.posY, 0);
		assertEquals(200, l.eventID);
		assertEquals(3, l.collisionType);
		assertFalse(new GameStateNPChar(new ByteArrayInputStream(os.toByteArray())).npcTable[98].exists);
	}

	@Test
	public void xpRaisesTheLevelAndTheEnergyCap() {
		// 4 XP keeps level 1 and caps 150 energy at 100; the fifth XP gives level 2 and cap 200; a
		// negative amount is subtracted uncapped.
		gs.applyXPEnergy(4, 50);
		assertEquals(1, gs.playerLevel);
		assertEquals(100, gs.playerEnergy);
		gs.applyXPEnergy(1, 500);
		assertEquals(2, gs.playerLevel);
		assertEquals(200, gs.playerEnergy);
		gs.applyXPEnergy(0, -3);
		assertEquals(197, gs.playerEnergy);
	}
}
