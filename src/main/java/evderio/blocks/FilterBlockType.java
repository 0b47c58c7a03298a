/*
 * Non-blocking tile with the base 16×16 rectangle and no collision behaviour, drawn from its own
 * strip on render pass 1 instead of pass 0, so it is drawn in a different pass from base tiles.
 */
package evderio.blocks;

import gabien.IGrInDriver;
import gabien.ui.Rect;

public class FilterBlockType extends BasicBlockType {

	@Override
	protected String getBlockImage() {
		return "Pbm/Prtfilt.pbm";
	}

	@Override
	public boolean collisionStops() {
		return false;
	}

	@Override
	public Rect getCollision(int blkx, int blky, int currentType) {
		return new Rect(16 * blkx, 16 * blky, 16, 16);
	}

	@Override
	public void doRender(int renderPass, int ox, int oy, int currentType, IGrInDriver igd, double GameTime) {
		if (renderPass != 1)
			return;
		igd.blitBCKImage(16 * currentType, 0, 16, 16, ox, oy, igd.getImage(getBlockImage(),0,0,0));
	}

}
