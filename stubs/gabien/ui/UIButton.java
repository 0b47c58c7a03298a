package gabien.ui;

import gabien.IGrInDriver;

/**
 * Stand-in for the outside 2D library's button (the library is not to be had here): drawn from
 * buttonImage at imageX, imageY, and runs onClick when clicked.
 */
public class UIButton extends UIElement {
	public IGrInDriver.IImage buttonImage;
	public int imageX, imageY;
	public Runnable onClick;

	@Override
	public void updateAndRender(int ox, int oy, double DeltaTime, boolean selected, IGrInDriver igd) {
		if (buttonImage != null)
			igd.blitImage(imageX, imageY, elementBounds.width, elementBounds.height, ox, oy, buttonImage);
	}

	@Override
	public void handleClick(int x, int y, int button) {
		if (onClick != null)
			onClick.run();
	}
}
