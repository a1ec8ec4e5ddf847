// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.client.plugins.squire.inventory;

import lombok.Value;

/**
 * The item of each inventory slot, -1 for an empty slot.
 */
@Value
public class InventorySetup
{
	int[] ids;
}
