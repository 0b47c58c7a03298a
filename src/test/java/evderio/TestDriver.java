package evderio;

import gabien.IGrInDriver;

import java.util.HashMap;
import java.util.HashSet;

/**
 * A headless IGrInDriver for the tests: a 320x240 screen whose images are all 64x64. Keys,
 * mouse and typed text are set by the test; flush ends the frame like the window does. It
 * remembers where each image was last drawn and what text was drawn.
 */
public class TestDriver implements IGrInDriver {
	public HashSet<Integer> down = new HashSet<Integer>();
	public HashSet<Integer> just = new HashSet<Integer>();
	public int mouseX, mouseY, mouseButton;
	public boolean mouseDown, mouseJust;
	public String typed = "";
	public String text = "";
	public HashMap<String, int[]> lastBlit = new HashMap<String, int[]>();

	private static class Image implements IImage {
		String name;

		public int getWidth() {
			return 64;
		}

		public int getHeight() {
			return 64;
		}
	}

	public void press(int key) {
		down.add(key);
		just.add(key);
	}

	public void click(int x, int y, int button) {
		mouseX = x;
		mouseY = y;
		mouseButton = button;
		mouseDown = true;
		mouseJust = true;
	}

	public IImage getImage(String name, int r, int g, int b) {
		Image i = new Image();
		i.name = name;
		return i;
	}

	public void blitImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage i) {
		lastBlit.put(((Image) i).name, new int[] { x, y });
	}

	public void blitBCKImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage i) {
		blitImage(srcx, srcy, srcw, srch, x, y, i);
	}

	public void clearAll(int r, int g, int b) {
	}

	public void drawText(int x, int y, int r, int g, int b, String t) {
		text += t + "\n";
	}

	public void flush() {
		just.clear();
		mouseJust = false;
		mouseDown = false;
	}

	public int getWidth() {
		return 320;
	}

	public int getHeight() {
		return 240;
	}

	public boolean isKeyDown(int KEYID) {
		return down.contains(KEYID);
	}

	public boolean isKeyJustPressed(int KEYID) {
		return just.contains(KEYID);
	}

	public void clearKeys() {
		down.clear();
		just.clear();
		mouseDown = false;
		mouseJust = false;
	}

	public int getMouseX() {
		return mouseX;
	}

	public int getMouseY() {
		return mouseY;
	}

	public int getMouseButton() {
		return mouseButton;
	}

	public boolean getMouseDown() {
		return mouseDown;
	}

	public boolean getMouseJustDown() {
		return mouseJust;
	}

	public void setTypeBuffer(String s) {
		typed = s;
	}

	public String getTypeBuffer() {
		return typed;
	}
}
