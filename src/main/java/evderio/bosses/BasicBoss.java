/*
 * Abstract base for bosses that holds a position and an ID; isBattling returns true only while
 * gs.bossMode is on and gs.bossID equals that ID. Subclasses supply hit handling, updates,
 * drawing, liveness and battle reset.
 */
package evderio.bosses;

import gabien.IGrInDriver;
import gabien.ui.Rect;

import evderio.GameState;
import evderio.IEventCallback;

abstract public class BasicBoss {
	public BasicBoss(int id) {
		ID = id;
	}
	
	protected boolean isBattling(GameState gs) {
		if (gs.bossMode)
			if (gs.bossID == ID)
				return true;
		return false;
	}

	abstract public void onHit(GameState gs,int side,IEventCallback iec, double GameTime);

	abstract public boolean isAlive(GameState gs);

	abstract public Rect getRectangle();

	abstract public void onUpdate(GameState gs);
	
	abstract public void doRender(int drawx,int drawy,GameState gs,IGrInDriver gd);

	abstract public void initBattle();
	
	public double posX, posY;
	public int ID = 0;
}
