/*
 * Non-blocking hazard that calls applyXPEnergy(0, -3) when the GameState's rectangle overlaps an
 * 8-pixel half of the cell.
 */
package evderio.blocks;

import gabien.ui.Rect;

import evderio.GameState;
import evderio.IPhysicsObject;

public class SpikesBlockType extends BasicBlockType {

	@Override
	protected String getBlockImage() {
		return "Pbm/PrtDmg.pbm";
	}

	@Override
	public boolean collisionStops() {
		return false;
	}

	@Override
	public void handleSoftCollision(int blkx, int blky, GameState gs, IPhysicsObject obj) {
		if (gs != obj)
			return;
		int mode = gs.map.data[blkx + (blky * gs.map.width)] % 16;
		Rect r = new Rect(blkx * 16, blky * 16, 16, 8);
		// Mode 0 checks the lower half; for example, block (2,3) tests y 56..63, and other modes
		// test y 48..55.
		if (mode == 0)
			r = new Rect(blkx * 16, blky * 16 + 8, 16, 8);
		if (r.intersects(obj.getRectangle()))
			gs.applyXPEnergy(0, -3);
	}

}
