/*
 * A yes/no prompt that starts on no. Left picks yes and right picks no. Swim closes the prompt and
 * sets MainGame.scriptPoint to yesDest only when yes is chosen, otherwise leaving scriptPoint
 * unchanged.
 */
package evderio.games.minorstates;

import gabien.IGrInDriver;

import evderio.Game;
import evderio.games.Keymap;
import evderio.games.MainGame;

public class YesNoMinorState implements MinorState {
	public boolean yesNoState;
	public int yesDest;
	
	public YesNoMinorState(int yesDest) {
		this.yesDest = yesDest;
		yesNoState = false; // Defaults to no
	}
	@Override
	public void doUpdate(MainGame mainGame, Game g, double DeltaTime, boolean tickNow) {
		if (g.graphics.isKeyJustPressed(Keymap.VK_LEFT))
			yesNoState = true;
		if (g.graphics.isKeyJustPressed(Keymap.VK_RIGHT))
			yesNoState = false;
		if (g.graphics.isKeyJustPressed(Keymap.VK_SWIM)) {
			mainGame.minorState = null;
			if (yesNoState)
				mainGame.scriptPoint = yesDest;
		}
		drawYN(g.graphics, yesNoState);
	}
	/**
	 * The sheet holds two 48-wide labels stacked in its left column, yes on top, and a highlight
	 * frame right of x 48. The frame is drawn only behind the chosen side, and each label sits 9,7
	 * inside its box.
	 */
	private void drawYN(IGrInDriver graphics, boolean yesNoState) {
		IGrInDriver.IImage yesno = graphics.getImage("Pbm/YesNo.pbm", 0, 0, 0);
		int ox = 9;
		int oy = 7;
		// Draw active from back to front, inactive if not active
		
		// Draw the left thing
		int xx = 0;
		int yy = 0;
		// The left box ends 16 pixels left of centre and the right box starts 16 pixels right of
		// it.
		xx = graphics.getWidth() / 2 - 16 - (yesno.getWidth() - 48);
		yy = graphics.getHeight() / 2 - yesno.getHeight();
		if (yesNoState)
			graphics.blitBCKImage(48, 0, yesno.getWidth() - 48, yesno.getHeight(), xx, yy, yesno);
		graphics.blitBCKImage(0, 0, 48, yesno.getHeight() / 2, xx + ox, yy + oy, yesno);
		
		// Draw the right thing
		xx = graphics.getWidth() / 2 + 16;
		if (!yesNoState)
			graphics.blitBCKImage(48, 0, yesno.getWidth() - 48, yesno.getHeight(), xx, yy, yesno);
		graphics.blitBCKImage(0, yesno.getHeight() / 2, 48, yesno.getHeight() / 2, xx + ox, yy + oy, yesno);
		
	}
}
