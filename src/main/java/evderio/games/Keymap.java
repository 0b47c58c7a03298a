package evderio.games;

import java.awt.event.KeyEvent;

/**
 * The game's keys: Z swims, X opens the items menu, the arrows turn.
 */
public class Keymap {
	public static final int VK_SWIM = KeyEvent.VK_Z;
	public static final int VK_ITEMS = KeyEvent.VK_X;
	public static final int VK_LEFT = KeyEvent.VK_LEFT;
	public static final int VK_RIGHT = KeyEvent.VK_RIGHT;
}
