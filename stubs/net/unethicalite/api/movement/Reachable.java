// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.movement;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

/**
 * Whether the player can reach a thing: on its plane and within the loaded scene around the player.
 */
public final class Reachable
{
	private static final int SCENE_RADIUS = 32;

	private static boolean reaches(WorldPoint point)
	{
		return Players.getLocal().distanceTo(point) <= SCENE_RADIUS;
	}

	public static boolean isInteractable(TileObject object)
	{
		return object != null && reaches(object.getWorldLocation());
	}

	public static boolean isInteractable(NPC npc)
	{
		return npc != null && reaches(npc.getWorldLocation());
	}
}
