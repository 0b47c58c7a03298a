package gabien.ui;

import gabien.IGrInDriver;

import java.util.LinkedList;

/**
 * Stand-in for the outside 2D library's panel (the library is not to be had here). Its
 * background comes from baseImage at imageX, imageY; clicks go to the child under them, which
 * becomes the selected element, gets the drags and is rendered selected.
 */
public class UIPanel extends UIElement {
	public LinkedList<UIElement> allElements = new LinkedList<UIElement>();
	public UIElement selectedElement;
	public IGrInDriver.IImage baseImage;
	public int imageX, imageY;

	@Override
	public void updateAndRender(int ox, int oy, double DeltaTime, boolean selected, IGrInDriver igd) {
		if (baseImage != null)
			igd.blitImage(imageX, imageY, elementBounds.width, elementBounds.height, ox, oy, baseImage);
		for (UIElement e : allElements)
			e.updateAndRender(ox + e.elementBounds.x, oy + e.elementBounds.y, DeltaTime, selected && (e == selectedElement), igd);
	}

	@Override
	public void handleClick(int x, int y, int button) {
		selectedElement = null;
		for (UIElement e : allElements) {
			if (e.elementBounds.contains(x, y)) {
				selectedElement = e;
				e.handleClick(x - e.elementBounds.x, y - e.elementBounds.y, button);
				return;
			}
		}
	}

	@Override
	public void handleDrag(int x, int y) {
		if (selectedElement != null)
			selectedElement.handleDrag(x - selectedElement.elementBounds.x, y - selectedElement.elementBounds.y);
	}
}
