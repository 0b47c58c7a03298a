/*
 * Drives dialogue while MainGame's chat is open, chosen by subState. In state 1 text is revealed
 * and then waits for the swim key; in state 4 it is revealed and then advances on its own. State 5
 * counts generalMinorUseTimer down while still ticking NPCs and particles. Reveal is counted in
 * characters of the first two \r\n-separated lines of MainGame.currentChat and written to
 * currentChatReveal. advanceChat drops one line per step and clears MainGame.minorState once two
 * or fewer lines remain.
 */
package evderio.games.minorstates;

import gabien.IGrInDriver;

import evderio.Game;
import evderio.games.Keymap;
import evderio.games.MainGame;

public class ChatMinorState implements MinorState {
	public int subState;
	public double generalMinorUseTimer;
	public double animationTimer;
	
	@Override
	public void doUpdate(MainGame mainGame, Game g, double deltaTime, boolean tickNow) {
		animationTimer += deltaTime;
		double chatSpeed = 15;
		if (subState == 1) {
			// Reveals 15 characters per deltaTime unit, doubled to 30 while swim is held.
			generalMinorUseTimer += deltaTime * chatSpeed;
			if (g.graphics.isKeyDown(Keymap.VK_SWIM))
				generalMinorUseTimer += deltaTime * chatSpeed;
			mainGame.currentChatReveal = (int) generalMinorUseTimer;
			String currentChatUsable = mainGame.currentChat;
			// Only the first two lines are shown, so the reveal is measured against them; for
			// "A\r\nBB\r\nC" the usable text is "A\r\nBB", length 5.
			if (currentChatUsable.contains("\r\n")) {
				// shrink as necessary
				currentChatUsable = mainGame.currentChat.split("\r\n")[0];
				if (mainGame.currentChat.split("\r\n").length >= 2)
					currentChatUsable = currentChatUsable + "\r\n" + mainGame.currentChat.split("\r\n")[1];
			}
			if (generalMinorUseTimer > currentChatUsable.length()) {
				// Main state update
				IGrInDriver.IImage tinyguy = g.graphics.getImage("Pbm/Cursor.pbm", 0, 0, 0);
				// Draw the guy down at the bottom
				int frame = ((int) (animationTimer * 10)) % 6;
				// Frames 0 to 3 take x 48, 56, 64, 72 from the row at y 16; frames 4 and 5 take x
				// 64 and 72 from the row at y 0.
				g.graphics.blitBCKImage(48 + (frame > 3 ? (frame - 2) * 8 : frame * 8), frame > 3 ? 0 : 16, 8, 16, 295, (g.graphics.getHeight() - 27), tinyguy);
				mainGame.currentChatReveal = currentChatUsable.length();
				if (g.graphics.isKeyDown(Keymap.VK_SWIM)) {
					advanceChat(mainGame);
				}
				// Resyncs the timer to the reveal point advanceChat set, so the next pair
				// continues after the line already shown.
				generalMinorUseTimer = mainGame.currentChatReveal;
			}
		}
		if (subState == 4) {
			String currentChatUsable = mainGame.currentChat;
			if (currentChatUsable.contains("\r\n")) {
				// shrink as necessary
				currentChatUsable = mainGame.currentChat.split("\r\n")[0];
				if (mainGame.currentChat.split("\r\n").length >= 2)
					currentChatUsable = currentChatUsable + "\r\n" + mainGame.currentChat.split("\r\n")[1];
			}
			generalMinorUseTimer += deltaTime * chatSpeed;
			if (g.graphics.isKeyDown(Keymap.VK_SWIM))
				generalMinorUseTimer += deltaTime * chatSpeed;
			mainGame.currentChatReveal = (int) generalMinorUseTimer;
			// Advances with no input once the reveal passes the end of the two visible lines.
			if (mainGame.currentChatReveal > currentChatUsable.length()) {
				// Main state update
				mainGame.currentChatReveal = currentChatUsable.length();
				advanceChat(mainGame);
				generalMinorUseTimer = mainGame.currentChatReveal;
			}
		}
		if (subState == 5) { // Timed wait while the world keeps ticking
			if (tickNow) {
				mainGame.gameState.mainNPCTick(mainGame.physicsEngine, mainGame.gameState.inGameTime);
				mainGame.gameState.particles.doUpdate();
			}
			generalMinorUseTimer -= deltaTime;
			if (generalMinorUseTimer <= 0) {
				mainGame.minorState = null;
			}
		}
	}
	
	/**
	 * With more than two lines left, drops the first line and sets the reveal to the end of the
	 * new first line, which was already on screen; "A\r\nBB\r\nC" becomes "BB\r\nC" with reveal 2.
	 */
	public void advanceChat(MainGame mainGame) {
		if (mainGame.currentChat.split("\r\n").length > 2) {
			mainGame.currentChat = mainGame.currentChat.substring(mainGame.currentChat.indexOf("\r\n") + 2);
			mainGame.currentChatReveal = mainGame.currentChat.indexOf("\r\n");
		} else
			mainGame.minorState = null;
	}

}
