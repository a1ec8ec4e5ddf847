// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Equipment
{
	public static List<Item> getAll()
	{
		return new ArrayList<>(Static.getClient().getEquipment().items);
	}

	public static boolean contains(int... ids)
	{
		return getAll().stream().anyMatch(Inventory.ids(ids));
	}
}
