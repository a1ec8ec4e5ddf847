// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public final class TileObjects
{
	/**
	 * @return the matching object nearest to the player, or null
	 */
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Static.getClient().getTileObjects().stream()
			.filter(filter)
			.min(Comparator.comparingInt(object -> object.distanceTo(Players.getLocal())))
			.orElse(null);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> Arrays.asList(names).contains(object.getName()));
	}
}
