/*
 * A horizontal strip of 32-pixel entry cells with a scrollbar along its bottom 16 pixels, used to
 * pick one ListEntry. Each frame, updateAndRender sizes the scrollbar from how many entries don't
 * fit. It then draws cells starting at the first visible index, which is the scrollbar value
 * divided by scrollbarScale. Clicks above the scrollbar set selectedItem and run onChange, and
 * clicks on the bottom row go to the panel. availableTypes and onChange must be set before use.
 */
package evderio.games.editorui;

import gabien.IGrInDriver;
import gabien.ui.Rect;
import gabien.ui.UIPanel;

public class UIHorizontalList extends UIPanel {
	public int selectedItem = 0;
	public Runnable onChange;
	public UIHorizontalList() {
		super();
		allElements.add(theScrollbar);
	}
	public UIScrollbar theScrollbar = new UIScrollbar();
	public int scrollbarScale = 4;
	public ListEntry[] availableTypes = null;
	
	@Override
	public void updateAndRender(int ox, int oy, double DeltaTime, boolean selected, IGrInDriver igd) {
		int roomneeded = availableTypes.length;
		roomneeded -= elementBounds.width / 32;
		if (roomneeded < 0)
			roomneeded = 0;
		// The track is roomneeded*scale+16 wide and the thumb value is capped at width-16, so
		// value/scale spans 0..roomneeded; with 10 entries in 160 pixels, 5 fit, the track is 36
		// wide and the value runs from 0 to 20.
		theScrollbar.setBounds(new Rect(0, elementBounds.height - 16, roomneeded * scrollbarScale + 16, 16));
		// Stage 1: Background
		IGrInDriver.IImage edit = igd.getImage("TileEditor.png", 0, 0, 0);
		for (int px = 0; px < elementBounds.width; px += 32) {
			int remaining = elementBounds.width - px;
			if (remaining > 32)
				remaining = 32;
			igd.blitImage(224, 0, remaining, 16, ox + px, oy + 0, edit);
			igd.blitImage(224, 0, remaining, 16, ox + px, oy + 16, edit);
			igd.blitImage(224, 0, remaining, 32, ox + px, oy + 32, edit);
		}
		// Stage 2: Selection
		for (int p = 0; p < elementBounds.width / 32; p++) {
			// Maps the visible cell to its entry index by adding the scrolled-past count.
			int i = p + (theScrollbar.value / scrollbarScale);
			if (i >= availableTypes.length)
				break;
			if (i < 0)
				continue;
			if (i == selectedItem) {
				igd.blitImage(256, 0, 32, 16, 32 * p + ox, oy + 0, edit);
				igd.blitImage(256, 0, 32, 16, 32 * p + ox, oy + 16, edit);
				igd.blitImage(256, 0, 32, 32, 32 * p + ox, oy + 32, edit);
			}
			availableTypes[i].doRender(ox + 16 + (32 * p), oy + 24, DeltaTime, igd);
		}
		super.updateAndRender(ox, oy, DeltaTime, selected, igd);
	}
	
	@Override
	public void handleClick(int x, int y, int button) {
		if (y < elementBounds.height - 16) {
			// Uses the same mapping as drawing: x 70 with value 8 and scale 4 gives cell 2 plus 2,
			// so entry 4.
			int i = (x / 32) + (theScrollbar.value / scrollbarScale);
			if (i < 0)
				return;
			if (i >= availableTypes.length)
				return;
			selectedItem = i;
			onChange.run();
		} else {
			super.handleClick(x, y, button); // Handles scrollbar
		}
	}
	
	public interface ListEntry {
		boolean isEqualTo(ListEntry le);
		void doRender(int ox, int oy, double DeltaTime, IGrInDriver igd);
	}
}
