/*
 * Steps a MainGame through a Game built on a TestDriver, one 0.02 s doUpdate per frame, with keys
 * held in d.down or given by d.press, and checks the GameState fields that movement, combat,
 * menus, chat and the boss fight change. The constructor switches off every NPC and sets the
 * player at 20.5, 20.5, so nothing touches it at the start. star() puts an enemy in contact with
 * the player, and answer() steps through chat to a yes/no question.
 */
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
import evderio.bosses.IronheadBoss;
import evderio.games.minorstates.ChatMinorState;
import evderio.games.minorstates.ItemsMinorState;
import evderio.games.minorstates.YesNoMinorState;

public class MainGameTest {
	TestDriver d = new TestDriver();
	Game g = new Game(d);
	MainGame mg = new MainGame();
	/**
	 * gs is read once here, so every check assumes mg keeps this same GameState object.
	 */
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
		// The second argument stays 0 on every frame.
		for (int i = 0; i < n; i++)
			g.gameState.doUpdate(0.02, 0, g);
	}

	/**
	 * Reuses NPC slot 0 and sets it half a unit up and left of the player, so it overlaps the
	 * player on the next frame.
	 */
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
		// The sprite is expected at (152, 112) even after the player has moved, so the view
		// follows the player and not the world.
		assertArrayEquals(new int[] { 160 - 8, 120 - 8 }, d.lastBlit.get("Pbm/Player.pbm"));
	}

	@Test
	public void touchingAnEnemyCostsEnergy() {
		star();
		frames(1);
		// One frame of contact takes the energy from 100 to 98.
		assertEquals(98, gs.playerEnergy);
	}

	@Test
	public void aRamWithTheHelmetBeatsAnEnemyOnlyAtItsLevel() {
		gs.items[3] = 1;
		NPCCharacter c = star();
		gs.playerVY = -0.1;
		frames(1);
		assertTrue(c.exists);
		// Below the needed level the ram leaves the enemy standing but costs no energy.
		assertEquals(100, gs.playerEnergy);
		gs.applyXPEnergy(5, 0);
		gs.playerVY = -0.1;
		frames(1);
		assertFalse(c.exists);
		// The 8 is the 5 given above plus what the kill adds.
		assertEquals(8, gs.playerXP);
	}

	@Test
	public void itemsMenuOpensMovesAndCloses() {
		d.press(Keymap.VK_ITEMS);
		frames(2);
		ItemsMinorState ims = (ItemsMinorState) mg.minorState;
		d.press(Keymap.VK_LEFT);
		frames(1);
		// LEFT from slot 0 wraps to the last slot, and RIGHT then wraps back to 0.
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
			// The times run 10, 11.5 and 13: the chat opens at 10, not at 11.5 (1.5 s later), and
			// again at 13 (3 s after the first).
			assertEquals(i != 1, mg.minorState instanceof ChatMinorState);
			// Clearing the chat and scriptPoint lets the next pass open a fresh one.
			mg.minorState = null;
			mg.scriptPoint = -1;
			gs.inGameTime += 1.5;
		}
	}

	@Test
	public void dyingGoesBackToTheTitle() {
		gs.applyXPEnergy(0, -100);
		frames(30);
		// 30 frames at zero energy are enough to reach the title.
		assertTrue(g.gameState instanceof OpeningGame);
	}

	// Holds swim through the messages up to the next question, then answers it.
	void answer(boolean yes) {
		d.down.add(Keymap.VK_SWIM);
		// The 1000-frame bound keeps a question that never comes from hanging the test.
		for (int i = 0; (i < 1000) && !(mg.minorState instanceof YesNoMinorState); i++)
			frames(1);
		d.down.clear();
		frames(1);
		// Pressing nothing leaves the answer that yesGivesTheItemAndNoDoesNot treats as no; LEFT
		// moves to yes.
		if (yes)
			d.press(Keymap.VK_LEFT);
		frames(1);
		d.press(Keymap.VK_SWIM);
		frames(2);
	}

	@Test
	public void aMessageRevealsLetterByLetterAndScrollsUpALine() {
		mg.startEvent(1);
		frames(1);
		String[] lines = mg.currentChat.split("\r\n");
		assertEquals(3, lines.length);
		frames(20);
		assertTrue((mg.currentChatReveal > 0) && (mg.currentChatReveal < lines[0].length()));
		assertTrue(d.text.contains("\n" + lines[0].substring(0, mg.currentChatReveal - 1) + "\n"));
		frames(500);
		// The reveal stops after two lines. For lines of 10 and 12 characters it ends at 10 + 2 +
		// 12 = 24, and the 2 is the "\r\n".
		assertEquals(lines[0].length() + 2 + lines[1].length(), mg.currentChatReveal);
		assertTrue(mg.minorState instanceof ChatMinorState);
		d.down.add(Keymap.VK_SWIM);
		frames(1);
		assertEquals(lines[1] + "\r\n" + lines[2], mg.currentChat);
		// Scrolling drops the first line and keeps the second fully shown.
		assertEquals(lines[1].length(), mg.currentChatReveal);
	}

	@Test
	public void yesGivesTheItemAndNoDoesNot() {
		mg.startEvent(1);
		answer(false);
		assertTrue(mg.minorState instanceof ChatMinorState);
		assertFalse(gs.hasItem(1));
		mg.startEvent(1);
		mg.minorState = null;
		answer(true);
		assertTrue(gs.hasItem(1));
		// Item id 1 lands in slot 0, leaving slot 1 empty.
		assertEquals(1, gs.items[0]);
		assertEquals(0, gs.items[1]);
	}

	@Test
	public void usingAnItemRunsItsEvent() {
		// Puts item id 2 in slot 1, which one RIGHT from slot 0 then selects.
		gs.items[1] = 2;
		d.press(Keymap.VK_ITEMS);
		frames(2);
		d.press(Keymap.VK_RIGHT);
		frames(1);
		d.press(Keymap.VK_SWIM);
		frames(2);
		assertEquals(500, gs.capacitorTicks);
		assertTrue(mg.currentChat.startsWith("The capacitor"));
	}

	@Test
	public void theBossBattleStartsOnYesAndIsWon() {
		IronheadBoss b = (IronheadBoss) gs.bosses[0];
		mg.startEvent(1000);
		answer(true);
		assertTrue(gs.bossMode);
		assertEquals(0, gs.bossID);
		assertEquals(15, b.ironheadHealth);
		d.down.add(Keymap.VK_SWIM);
		// Holding swim for 300 frames reads through the battle's opening messages.
		frames(300);
		assertNull(mg.minorState);
		b.ironheadHealth = 1;
		gs.playerX = b.posX + 1;
		// Starting below the boss and moving up hits it, and at 1 health that hit ends the battle.
		gs.playerY = b.posY + 1.5;
		gs.playerVY = -0.1;
		frames(1);
		assertFalse(gs.bossMode);
		assertTrue(mg.currentChat.startsWith("You beat the big fish"));
	}
}
