package evderio;

import gabien.IGrInDriver;
import gabien.MusicPlayer;
import gabien.WindowGrInDriver;

import evderio.games.EditorGame;
import evderio.games.OpeningGame;

/**
 * Holds the window, the music and the current screen. Started with "editor" it opens the level
 * editor, else the title screen. Run it in the data folder: the resource paths are relative.
 */
public class Game {
	public IGrInDriver graphics;
	public MusicPlayer music = new MusicPlayer();
	public IGame gameState;

	public Game(IGrInDriver igd) {
		graphics = igd;
	}

	public static void main(String[] args) {
		Game g = new Game(new WindowGrInDriver("Swim", 320, 240));
		if ((args.length > 0) && args[0].equals("editor"))
			g.gameState = new EditorGame(new GameState());
		else
			g.gameState = new OpeningGame();
		long start = System.nanoTime();
		long last = start;
		while (true) {
			long now = System.nanoTime();
			g.gameState.doUpdate((now - last) / 1000000000.0, (now - start) / 1000000000.0, g);
			last = now;
		}
	}
}
