// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an inventory, the equipment or the bank, one entry a slot.
 */
public class ItemContainer
{
	public final List<Item> items = new ArrayList<>();
}
