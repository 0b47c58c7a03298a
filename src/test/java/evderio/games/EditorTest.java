/*
 * Drives EditorGame through the headless TestDriver, one doUpdate per click or typed line, and
 * checks the NPC table, the map and the files it saves. Two tests overwrite Pbm/Map1.pbm and
 * NPChar.dat in the working folder and restore the bytes in finally, so they must run in the data
 * folder and not alongside tests that read those files.
 */
package evderio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import evderio.Game;
import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;
import evderio.TestDriver;

public class EditorTest {
	TestDriver d = new TestDriver();
	Game g = new Game(d);
	EditorGame eg = new EditorGame(new GameState());

	public EditorTest() {
		g.gameState = eg;
	}

	/**
	 * The click stays down in the driver until something calls its flush.
	 */
	void click(int x, int y, int button) {
		d.click(x, y, button);
		frame();
	}

	void frame() {
		g.gameState.doUpdate(0.02, 0, g);
	}

	// Right click on the map, then a row of the menu: 20 creates, 50 deletes.
	void menu(int x, int y, int row) {
		click(x, y, 3);
		// A right click replaces Game.gameState with the NPC menu; the menu click must hand back
		// the same editor.
		assertTrue(g.gameState instanceof EditorNpcMenuGame);
		click(20, row, 1);
		assertSame(eg, g.gameState);
	}

	@Test
	public void theMenuCreatesAnNpcAtTheTileAndDeletesIt() {
		// Screen point 165,170 is expected to land on tile 10,10.
		menu(165, 170, 20);
		NPCCharacter c = eg.gs.npcs.npcTable[eg.selectedNPC];
		assertTrue(c.exists);
		assertEquals(10, c.posX, 0);
		assertEquals(10, c.posY, 0);
		menu(165, 170, 50);
		assertFalse(c.exists);
		assertEquals(-1, eg.selectedNPC);
	}

	@Test
	public void theEventBoxTakesATypedIdAndResetsPast255() {
		menu(165, 170, 20);
		NPCCharacter c = eg.gs.npcs.npcTable[eg.selectedNPC];
		click(50, 20, 1);
		// Only digits and '-' are kept, giving 42; the newline commits it this frame.
		d.typed = "4a2\n";
		frame();
		assertEquals(42, c.eventID);
		// 256 is past the event range; the asserts expect both the NPC and the box reset to 0.
		d.typed = "256\n";
		frame();
		assertEquals(0, c.eventID);
		assertEquals(0, eg.npcEventID.number);
	}

	void paint() {
		// Expected to open the tile tab and pick value 64, an item block with subtype 0, then
		// paint tile 6,6.
		click(270, 10, 1);
		click(170, 20, 1);
		assertEquals(4 * 16, eg.tileNumber.number);
		click(100, 100, 1);
	}

	@Test
	public void theTileTabPaintsAndClears() {
		paint();
		assertEquals(4 * 16, eg.gs.map.data[6 + (6 * eg.gs.map.width)]);
		// A right click on the map clears the tile to 0.
		click(100, 100, 3);
		assertEquals(0, eg.gs.map.data[6 + (6 * eg.gs.map.width)]);
	}

	@Test
	public void saveWritesWhatTheGameLoads() throws Exception {
		// Back up both files so the finally can restore them even when an assert fails.
		byte[] map = Files.readAllBytes(Paths.get("Pbm/Map1.pbm"));
		byte[] npcs = Files.readAllBytes(Paths.get("NPChar.dat"));
		try {
			menu(165, 170, 20);
			paint();
			// The click at 230,10 saves; a new GameState then reads the files back.
			click(230, 10, 1);
			GameState gs = new GameState();
			assertEquals(4 * 16, gs.map.data[6 + (6 * gs.map.width)]);
			assertTrue(gs.npcs.npcTable[eg.selectedNPC].exists);
			assertEquals(10, gs.npcs.npcTable[eg.selectedNPC].posX, 0);
		} finally {
			Files.write(Paths.get("Pbm/Map1.pbm"), map);
			Files.write(Paths.get("NPChar.dat"), npcs);
		}
	}

	@Test
	public void aFailedSaveIsReported() throws Exception {
		byte[] map = Files.readAllBytes(Paths.get("Pbm/Map1.pbm"));
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		Files.delete(Paths.get("Pbm/Map1.pbm"));
		// A directory at the map path makes the save fail; System.out is captured to read the
		// report and restored before the assert.
		Files.createDirectory(Paths.get("Pbm/Map1.pbm"));
		try {
			System.setOut(new PrintStream(console, true));
			click(230, 10, 1);
		} finally {
			System.setOut(out);
			// The directory has to go before the original bytes can be written back.
			Files.delete(Paths.get("Pbm/Map1.pbm"));
			Files.write(Paths.get("Pbm/Map1.pbm"), map);
		}
		assertTrue(console.toString().startsWith("Could not save the level"));
	}
}
