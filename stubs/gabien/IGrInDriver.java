package gabien;

/**
 * Stand-in for the outside 2D library's drawing and input driver, which is not to be had here.
 * Only the members the game calls. Images are kept by name; black (the colour given to
 * getImage) is see-through in blitBCKImage. WindowGrInDriver implements it on a java.awt window.
 */
public interface IGrInDriver {
	public interface IImage {
		int getWidth();

		int getHeight();
	}

	IImage getImage(String name, int r, int g, int b);

	// A source rectangle past the image's edge is clipped.
	void blitImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage i);

	void blitBCKImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage i);

	void clearAll(int r, int g, int b);

	void drawText(int x, int y, int r, int g, int b, String text);

	// Shows the frame and ends it: "just pressed" states last until here.
	void flush();

	int getWidth();

	int getHeight();

	boolean isKeyDown(int KEYID);

	boolean isKeyJustPressed(int KEYID);

	// Forgets held keys, presses and mouse clicks, so that they do not carry into the next screen.
	void clearKeys();

	int getMouseX();

	int getMouseY();

	// 1 left, 3 right.
	int getMouseButton();

	boolean getMouseDown();

	boolean getMouseJustDown();

	// Typed characters gather here; Enter adds '\n'.
	void setTypeBuffer(String s);

	String getTypeBuffer();
}
