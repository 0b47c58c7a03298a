package evderio;

import gabien.ui.Rect;

import evderio.blocks.BasicBlockType;

/**
 * Moves an object through the map by its velocity, one axis at a time. A block whose
 * collisionStops() pushes it back out, stops it on that axis and gets handleHardCollision with
 * the side: 0 moving left, 1 moving right, 2 moving down, 3 moving up. Every block it overlaps
 * afterwards gets handleSoftCollision.
 */
public class PhysicsEngine {
	/**
	 * Returns the sides it was stopped on as bits (1 << side).
	 */
	public int moveObject(GameState gs, IPhysicsObject obj) {
		obj.setX(obj.getX() + obj.getVX());
		int hit = collide(gs, obj, true);
		obj.setY(obj.getY() + obj.getVY());
		hit |= collide(gs, obj, false);
		Rect r = obj.getRectangle();
		for (int by = r.y / 16; by <= (r.y + r.height - 1) / 16; by++) {
			for (int bx = r.x / 16; bx <= (r.x + r.width - 1) / 16; bx++) {
				if ((bx < 0) || (by < 0) || (bx >= gs.map.width) || (by >= gs.map.height))
					continue;
				BasicBlockType bt = gs.map.blockTypes[gs.map.data[bx + (by * gs.map.width)] / 16];
				if (bt != null)
					bt.handleSoftCollision(bx, by, gs, obj);
			}
		}
		return hit;
	}

	private int collide(GameState gs, IPhysicsObject obj, boolean xAxis) {
		double v = xAxis ? obj.getVX() : obj.getVY();
		if (v == 0)
			return 0;
		int side = xAxis ? ((v < 0) ? 0 : 1) : ((v < 0) ? 3 : 2);
		int hit = 0;
		Rect r = obj.getRectangle();
		for (int by = r.y / 16; by <= (r.y + r.height - 1) / 16; by++) {
			for (int bx = r.x / 16; bx <= (r.x + r.width - 1) / 16; bx++) {
				if ((bx < 0) || (by < 0) || (bx >= gs.map.width) || (by >= gs.map.height))
					continue;
				int v16 = gs.map.data[bx + (by * gs.map.width)];
				BasicBlockType bt = gs.map.blockTypes[v16 / 16];
				if ((bt == null) || !bt.collisionStops())
					continue;
				Rect b = bt.getCollision(bx, by, v16 % 16);
				if (!b.intersects(r))
					continue;
				// Push back out to the block's edge, in pixels.
				if (xAxis) {
					obj.setX(obj.getX() + (((v < 0) ? (b.x + b.width - r.x) : (b.x - (r.x + r.width))) / 16.0));
					obj.setVX(0);
				} else {
					obj.setY(obj.getY() + (((v < 0) ? (b.y + b.height - r.y) : (b.y - (r.y + r.height))) / 16.0));
					obj.setVY(0);
				}
				r = obj.getRectangle();
				bt.handleHardCollision(bx, by, gs, obj, side);
				hit = 1 << side;
			}
		}
		return hit;
	}
}
