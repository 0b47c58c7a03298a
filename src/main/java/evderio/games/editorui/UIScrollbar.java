/*
 * A horizontal slider whose value is the thumb's pixel offset from the left edge. Only dragging
 * changes it, clamped to 0..width-16, and UIHorizontalList reads it to choose the first visible
 * entry.
 */
package evderio.games.editorui;

import gabien.IGrInDriver;
import gabien.ui.UIElement;

public class UIScrollbar extends UIElement {
	public int value = 0;
	
	@Override
	public void updateAndRender(int ox, int oy, double DeltaTime, boolean selected, IGrInDriver igd) {
		// Stage 1: Draw Background
		IGrInDriver.IImage ii = igd.getImage("TileEditor.png", 0, 0, 0);
		for (int p = 0; p < elementBounds.width; p++) {
			igd.blitImage(174, 0, 1, 16, ox + p, oy, ii);
		}
		igd.blitImage(172, 0, 2, 16, ox, oy, ii);
		igd.blitImage(172, 0, 2, 16, ox + (elementBounds.width - 2), oy, ii);
		// Stage 2: Draw Draggy
		igd.blitImage(160, 0, 12, 12, ox + 2 + value, oy + 2, ii);
	}

	@Override
	public void handleClick(int x, int y, int button) {
		
	}
	
	@Override
	public void handleDrag(int x, int y) {
		// The 12-pixel thumb is drawn at value+2, so subtracting 8 puts its middle under the
		// cursor.
		value = x - 8;
		if (value < 0)
			value = 0;
		if (value > elementBounds.width - 16)
			value = elementBounds.width - 16;
	}

}
