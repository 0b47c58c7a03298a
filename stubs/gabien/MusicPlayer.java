package gabien;

/**
 * Plain stand-in for the music player (the synthesiser is not rebuilt): it keeps the track and
 * whether it plays, and makes no sound.
 */
public class MusicPlayer {
	private String track;
	private boolean playing;

	public void setMusic(String name) {
		track = name;
		playing = false;
	}

	public void playMusic() {
		playing = track != null;
	}

	public boolean isPlaying() {
		return playing;
	}
}
