// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

/**
 * The player's 28 inventory slots.
 */
public final class Inventory
{
	public static final int SLOTS = 28;

	static List<Item> items()
	{
		return Static.getClient().getInventory().items;
	}

	static Predicate<Item> ids(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}

	public static List<Item> getAll()
	{
		return new ArrayList<>(items());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return items().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(ids(ids));
	}

	public static int getCount(int... ids)
	{
		return items().stream().filter(ids(ids)).mapToInt(Item::getQuantity).sum();
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static boolean contains(String... names)
	{
		return contains(item -> Arrays.asList(names).contains(item.getName()));
	}

	public static boolean isFull()
	{
		return items().size() >= SLOTS;
	}
}
