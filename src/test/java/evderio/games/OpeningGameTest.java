/*
 * Checks that the title screen has its music playing after 50 frames and stays up until swim is
 * pressed. Within 100 more frames it must hand the Game to a MainGame, with swim no longer
 * reported down.
 */
package evderio.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import evderio.Game;
import evderio.TestDriver;

public class OpeningGameTest {
	@Test
	public void swimKeyFadesIntoThePlayScreen() {
		TestDriver d = new TestDriver();
		Game g = new Game(d);
		g.gameState = new OpeningGame();
		for (int i = 0; i < 50; i++)
			g.gameState.doUpdate(0.02, i * 0.02, g);
		assertTrue(g.music.isPlaying());
		assertTrue(g.gameState instanceof OpeningGame);
		d.press(Keymap.VK_SWIM);
		int frames = 0;
		while ((g.gameState instanceof OpeningGame) && (frames++ < 100))
			g.gameState.doUpdate(0.02, 1 + frames * 0.02, g);
		assertTrue(g.gameState instanceof MainGame);
		assertFalse(d.isKeyDown(Keymap.VK_SWIM));
	}
}
