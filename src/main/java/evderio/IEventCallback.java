package evderio;

/**
 * Starts an event of the script: 0..255 an NPC's eventID, 1000 a hit on a boss outside battle,
 * 1001 a boss beaten, 2000 + item id an item used.
 */
public interface IEventCallback {
	void startEvent(int id);
}
