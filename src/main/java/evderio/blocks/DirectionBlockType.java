/*
 * Non-blocking tile that pushes objects. While an object's block-unit position is strictly inside
 * the cell, each soft collision adds 0.005 to its velocity, with the axis and sign chosen by the
 * map value modulo 16. Rendering scrolls its strip over time.
 */
package evderio.blocks;

import gabien.IGrInDriver;

import evderio.GameState;
import evderio.IPhysicsObject;

public class DirectionBlockType extends BasicBlockType {

	@Override
	public int getAmountOfSubTypes(IGrInDriver igd) {
		return 4;
	}

	@Override
	protected String getBlockImage() {
		return "Pbm/PrtDir.pbm";
	}

	@Override
	public void handleSoftCollision(int blkx, int blky, GameState gs, IPhysicsObject obj) {
		if (obj.getX() > blkx)
			if (obj.getY() > blky)
				if (obj.getX() < blkx + 1)
					if (obj.getY() < blky + 1) {
						double mx = 0;
						double my = 0;
						double dt = 0.005;
						int b = gs.map.data[blkx + (blky * gs.map.width)] % 16;
						// A value of 0 gives -X, 1 gives +X, 2 gives -Y and 3 gives +Y; any other
						// value adds nothing.
						if (b == 0)
							mx = -dt;
						if (b == 1)
							mx = dt;
						if (b == 2)
							my = -dt;
						if (b == 3)
							my = dt;
						obj.setVX(obj.getVX() + mx);
						obj.setVY(obj.getVY() + my);
					}
	}

	@Override
	public boolean collisionStops() {
		return false;
	}

	@Override
	public void doRender(int renderPass, int ox, int oy, int b, IGrInDriver gd, double GameTime) {
		if (renderPass != 0)
			return;
		IGrInDriver.IImage dg = gd.getImage(getBlockImage(),0,0,0);
		if (b == 0)
			gd.blitBCKImage((int) ((GameTime - Math.floor(GameTime)) * 64) % 16, 0, 16, 16, ox, oy, dg);
		// Java's remainder keeps the sign, and the +16 lifts negative results back up; a
		// fractional time of 0.1 gives -5 and then 11, so the strip scrolls the other way.
		if (b == 1)
			gd.blitBCKImage((int) (1 - (GameTime - Math.floor(GameTime)) * 64) % 16 + 16, 0, 16, 16, ox, oy, dg);
		if (b == 2)
			gd.blitBCKImage(0, (int) ((GameTime - Math.floor(GameTime)) * 64) % 16, 16, 16, ox, oy, dg);
		if (b == 3)
			gd.blitBCKImage(0, (int) (1 - (GameTime - Math.floor(GameTime)) * 64) % 16 + 16, 16, 16, ox, oy, dg);
	}
}
