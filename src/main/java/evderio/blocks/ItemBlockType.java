/*
 * Pickup tile that never blocks: when the GameState itself is the object and its block-unit
 * position lies strictly inside the cell, the map entry is set to 0 and applyXPEnergy(1, 1) is
 * called.
 */
package evderio.blocks;

import evderio.GameState;
import evderio.IPhysicsObject;

public class ItemBlockType extends BasicBlockType {

	@Override
	protected String getBlockImage() {
		return "Pbm/PrtItem.pbm";
	}

	@Override
	public boolean collisionStops() {
		return false;
	}

	@Override
	public void handleSoftCollision(int blkx, int blky, GameState gs, IPhysicsObject obj) {
		if (gs == obj)
			if (obj.getX() > blkx)
				if (obj.getY() > blky)
					if (obj.getX() < blkx + 1)
						if (obj.getY() < blky + 1) {
							gs.map.data[blkx + (blky * gs.map.width)] = 0;
							gs.applyXPEnergy(1, 1);
						}
	}

}
