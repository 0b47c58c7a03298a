/*
 * Default tile behaviour: the collision hooks do nothing, the tile blocks movement across a 16×16
 * pixel square at its block position, and it draws one 16-pixel column of a strip image on render
 * pass 0.
 */
package evderio.blocks;

import gabien.IGrInDriver;
import gabien.ui.Rect;

import evderio.GameState;
import evderio.IPhysicsObject;

public class BasicBlockType {

	// The main collision function
	public void handleHardCollision(int blkx, int blky, GameState gs, IPhysicsObject obj, int side) {
	}
	
	// for sensors etc., like spikes
	public void handleSoftCollision(int blkx, int blky, GameState gs, IPhysicsObject obj) {
	}
	
	public int getAmountOfSubTypes(IGrInDriver igd) {
		// A 64-pixel-wide strip yields 4 subtypes, which matches the source x of 16 * currentType
		// in doRender.
		return igd.getImage(getBlockImage(),0,0,0).getWidth() / 16;
	}
	
	protected String getBlockImage() {
		return "Pbm/PrtBlock.pbm";
	}

	public boolean collisionStops() {
		return true;
	}

	public Rect getCollision(int blkx, int blky, int currentType) {
		return new Rect(16 * blkx, 16 * blky, 16, 16);
	}

	public void doRender(int renderPass, int ox, int oy, int currentType, IGrInDriver igd, double GameTime) {
		if (renderPass != 0)
			return;
		igd.blitBCKImage(16 * currentType, 0, 16, 16, ox, oy, igd.getImage(getBlockImage(),0,0,0));
	}

}
