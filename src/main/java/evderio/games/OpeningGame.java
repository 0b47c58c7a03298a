/*
 * Runs the title screen once per frame. It starts the title music if none is playing, draws
 * slide-in artwork from one sheet, and swaps in a new MainGame when the fade ends. The inwards
 * field rises from 0 to 1 by half of each DeltaTime, and it drives every slide position. fadeOut
 * grows only after the swim key sets fadingOut, and MainGame.fadeDrawer decides when the fade is
 * done.
 */
package evderio.games;

import gabien.IGrInDriver;

import evderio.Game;
import evderio.IGame;

public class OpeningGame implements IGame {
	public double inwards = 0;
	public double fadeOut = 0;
	public boolean fadingOut = false;
	
	@Override
	public void doUpdate(double DeltaTime, double Time, Game g) {
		// Music check.
        if (!g.music.isPlaying()) {
        	g.music.setMusic("Pmd/Mizuno.pmd");
        	g.music.playMusic();
        }
        // Title Screen
        g.graphics.clearAll(255, 255, 255);
        IGrInDriver.IImage ii = g.graphics.getImage("Pbm/Opening.pbm", 0, 0, 0);
        
        // Scrolls the side strips at 50 pixels per Time unit; masking with 63 wraps the offset
        // within one 64-pixel tile, so at Time 1.5, p is 75 and the offset is 11.
        int p = (int) (Time * 50);
        
        g.graphics.blitImage(248, 0, 72, 72, 132, 137, ii);
        // floor(Time*2) changes parity every half Time unit, so the overlay shows for Time in
        // [0,0.5), hides in [0.5,1), and so on.
        if ((Math.floor(Time * 2) % 2) == 0)
        	g.graphics.blitImage(248, 72, 72, 9, 128, 126, ii);
        
        // Slides the bar from the right edge in to x 66 as inwards goes from 0 to 1.
        g.graphics.blitImage(48, 64, 200, 24, (g.graphics.getWidth() - InwardCheck((int)(inwards * (g.graphics.getWidth() - 66)), g.graphics.getWidth() - 66)), 205, ii);
        // Runs from row -1 to one past the last row, so the scrolled tiles still cover the top and
        // bottom edges at any offset.
        for (int z = -1; z <= g.graphics.getHeight() / 64 + 1; z++) {
        	g.graphics.blitBCKImage(0, 0, 48, 64, InwardCheck((int)(inwards * 48), 48) - 48, (p & 63) + (z * 64), ii);
        	g.graphics.blitBCKImage(0, 64, 48, 64, g.graphics.getWidth() - InwardCheck((int)(inwards * 48), 48), (p & 63) + (z * 64), ii);
        }
        // Drops the title from y -64 to y 45 as inwards rises.
        g.graphics.blitImage(48, 0, 200, 64, 65, (int) (inwards * 109) - 64, ii);
        inwards += DeltaTime / 2;
        if (inwards > 1)
        	inwards = 1;
        if (fadingOut)
        	fadeOut += DeltaTime * 32;
        if (g.graphics.isKeyJustPressed(Keymap.VK_SWIM))
        	fadingOut = true;
        
        // Once the fade reports it is finished, held keys are cleared before the new state takes
        // over.
        if (MainGame.fadeDrawer((int) fadeOut, true, g.graphics)) {
        	g.graphics.clearKeys();
        	g.gameState = new MainGame();
        }
        
        g.graphics.flush();
	}

	/**
	 * Once inwards passes 0.99, returns the exact end position, because the truncated product
	 * would otherwise stop short of it.
	 */
	private int InwardCheck(int value, int fallback) {
		if (inwards > 0.99)
			return fallback;
		return value;
	}

}
