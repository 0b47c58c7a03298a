package evderio.games.minorstates;

import evderio.Game;
import evderio.games.MainGame;

/**
 * Implementations close themselves by setting mainGame.minorState to null.
 */
public interface MinorState {
	// tickNow is set when a game tick is due; states that keep the world running tick it themselves.
	void doUpdate(MainGame mainGame, Game g, double deltaTime, boolean tickNow);
}
