package evderio.games.editorui;

import gabien.IGrInDriver;
import gabien.ui.UIElement;

import evderio.games.EditorGame;

/**
 * Shows its number. While selected and not read-only, digits and '-' typed before Enter set the
 * number and run onEdit; anything else typed is left out.
 */
public class UINumberBox extends UIElement {
	public int number = 0;
	public boolean readOnly = false;
	public Runnable onEdit;

	@Override
	public void updateAndRender(int ox, int oy, double DeltaTime, boolean selected, IGrInDriver igd) {
		String typed = igd.getTypeBuffer();
		if (selected && !readOnly && (typed.indexOf('\n') != -1)) {
			igd.setTypeBuffer("");
			String digits = "";
			for (char c : typed.substring(0, typed.indexOf('\n')).toCharArray())
				if ((c == '-') || ((c >= '0') && (c <= '9')))
					digits += c;
			try {
				number = Integer.parseInt(digits);
				if (onEdit != null)
					onEdit.run();
			} catch (NumberFormatException e) {
			}
		}
		EditorGame.displayNumber(number, ox, oy, igd, igd.getImage("TileEditor.png", 0, 0, 0));
	}

	@Override
	public void handleClick(int x, int y, int button) {
	}
}
