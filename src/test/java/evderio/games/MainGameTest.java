package evderio.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import evderio.Game;
import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;
import evderio.TestDriver;
import evderio.bosses.BasicBoss;
import evderio.games.minorstates.ChatMinorState;
import evderio.games.minorstates.ItemsMinorState;

public class MainGameTest {
	TestDriver d = new TestDriver();
	Game g = new Game(d);
	MainGame mg = new MainGame();
	GameState gs = mg.gameState;

	public MainGameTest() {
		g.gameState = mg;
		for (NPCCharacter c : gs.npcs.npcTable)
			c.exists = false;
		// Open water.
		gs.playerX = 20.5;
		gs.playerY = 20.5;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			g.gameState.doUpdate(0.02, 0, g);
	}

	NPCCharacter star() {
		NPCCharacter c = gs.npcs.npcTable[0];
		c.exists = true;
		c.entityType = 3;
		c.collisionType = 0;
		c.posX = gs.playerX - 0.5;
		c.posY = gs.playerY - 0.5;
		return c;
	}

	@Test
	public void playerSwimsTurnsAndSinksWithTheCameraOnIt() {
		d.down.add(Keymap.VK_RIGHT);
		frames(20);
		assertTrue(gs.playerFacingRight);
		assertTrue(gs.playerX > 20.5);
		d.down.clear();
		d.down.add(Keymap.VK_LEFT);
		frames(40);
		assertFalse(gs.playerFacingRight);
		assertTrue(gs.playerVX < 0);
		d.down.clear();
		double y = gs.playerY;
		d.press(Keymap.VK_SWIM);
		frames(10);
		assertTrue(gs.playerVY < 0);
		assertTrue(gs.playerY < y);
		frames(100);
		assertTrue(gs.playerVY > 0);
		assertArrayEquals(new int[] { 160 - 8, 120 - 8 }, d.lastBlit.get("Pbm/Player.pbm"));
	}

	@Test
	public void touchingAnEnemyCostsEnergy() {
		star();
		frames(1);
		assertEquals(98, gs.playerEnergy);
	}

	@Test
	public void aRamWithTheHelmetBeatsAnEnemyOnlyAtItsLevel() {
		gs.items[3] = 1;
		NPCCharacter c = star();
		gs.playerVY = -0.1;
		frames(1);
		assertTrue(c.exists);
		assertEquals(100, gs.playerEnergy);
		gs.applyXPEnergy(5, 0);
		gs.playerVY = -0.1;
		frames(1);
		assertFalse(c.exists);
		assertEquals(8, gs.playerXP);
	}

	@Test
	public void itemsMenuOpensMovesAndCloses() {
		d.press(Keymap.VK_ITEMS);
		frames(2);
		ItemsMinorState ims = (ItemsMinorState) mg.minorState;
		d.press(Keymap.VK_LEFT);
		frames(1);
		assertEquals(gs.items.length - 1, ims.selectedItem);
		d.press(Keymap.VK_RIGHT);
		frames(1);
		assertEquals(0, ims.selectedItem);
		d.press(Keymap.VK_ITEMS);
		frames(1);
		assertNull(mg.minorState);
	}

	@Test
	public void hittingTheBossOutsideBattleAsksAtMostEveryTwoSeconds() {
		BasicBoss b = gs.bosses[0];
		gs.inGameTime = 10;
		for (int i = 0; i < 3; i++) {
			gs.playerX = b.posX + 1;
			gs.playerY = b.posY + 0.5;
			frames(1);
			assertEquals(i != 1, mg.minorState instanceof ChatMinorState);
			mg.minorState = null;
			mg.scriptPoint = -1;
			gs.inGameTime += 1.5;
		}
	}

	@Test
	public void dyingGoesBackToTheTitle() {
		gs.applyXPEnergy(0, -100);
		frames(30);
		assertTrue(g.gameState instanceof OpeningGame);
	}
}
