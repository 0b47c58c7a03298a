package evderio;

/**
 * One screen of the game. Game calls doUpdate once a frame; the screen draws and flushes itself.
 */
public interface IGame {
	void doUpdate(double DeltaTime, double Time, Game g);
}
