// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public final class TileItems
{
	/**
	 * @return the ground item of one of the ids nearest to the player, or null
	 */
	public static TileItem getNearest(int... ids)
	{
		return Static.getClient().getTileItems().stream()
			.filter(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()))
			.min(Comparator.comparingInt(item -> item.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
			.orElse(null);
	}
}
