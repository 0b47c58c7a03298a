package gabien.ui;

/**
 * Stand-in for the outside 2D library's rectangle (the library is not to be had here).
 */
public class Rect {
	public int x, y, width, height;

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean intersects(Rect r) {
		return (x < r.x + r.width) && (r.x < x + width) && (y < r.y + r.height) && (r.y < y + height);
	}

	// Half-open: the right and bottom edges are outside.
	public boolean contains(int px, int py) {
		return (px >= x) && (py >= y) && (px < x + width) && (py < y + height);
	}
}
