package evderio.blocks;

import evderio.GameState;
import evderio.IPhysicsObject;

public class SpongeBlockType extends BasicBlockType {

	@Override
	protected String getBlockImage() {
		return "Pbm/PrtSnack.pbm";
	}

	@Override
	public void handleHardCollision(int blkx, int blky, GameState gs, IPhysicsObject obj, int side) {
		if(gs != obj)
			return;

		// The block is cleared by a side 3 hit while holding item 1, or by any touch while
		// capacitorTicks is positive.
		if ((gs.hasItem(1) && side == 3) || (gs.capacitorTicks > 0))
			gs.map.data[blkx + (blky * gs.map.width)] = 0;
	}

}
