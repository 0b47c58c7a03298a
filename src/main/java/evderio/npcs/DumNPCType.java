/*
 * A physics NPC that only falls, gaining 0.001 velY per tick up to 0.3.
 */
package evderio.npcs;

import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;

public class DumNPCType extends BasicNPCType {

	public boolean hasPhysics() {
		return true;
	}

	public void doTick(NPCCharacter c, GameState gs, double Time) {
		c.velY += 0.001;
		if (c.velY > 0.3) {
			c.velY = 0.3;
		}
	}
}
