package gabien.ui;

import gabien.IGrInDriver;

/**
 * Stand-in for the outside 2D library's UI element (the library is not to be had here).
 * Coordinates given to an element are relative to its own bounds.
 */
public abstract class UIElement {
	public Rect elementBounds = new Rect(0, 0, 0, 0);

	public void setBounds(Rect r) {
		elementBounds = r;
	}

	public Rect getBounds() {
		return elementBounds;
	}

	public abstract void updateAndRender(int ox, int oy, double DeltaTime, boolean selected, IGrInDriver igd);

	public abstract void handleClick(int x, int y, int button);

	public void handleDrag(int x, int y) {
	}
}
