// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Value;
import net.runelite.client.plugins.squire.inventory.InventorySetup;

@Value
public class BankLoadout
{
	String name;
	InventorySetup inventorySetup;
}
