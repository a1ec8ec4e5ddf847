// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.client.plugins.squire;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

/**
 * The saved bank loadouts, and their withdrawal from the open bank.
 */
public final class BankLoadouts
{
	private static final Map<String, BankLoadout> SAVED = new ConcurrentHashMap<>();

	public static void save(BankLoadout loadout)
	{
		SAVED.put(loadout.getName(), loadout);
	}

	public static BankLoadout find(String name)
	{
		return name == null ? null : SAVED.get(name);
	}

	/**
	 * Withdraws each slot of the loadout that the inventory lacks.
	 *
	 * @return done, with whether the inventory now holds the whole loadout
	 */
	public static CompletableFuture<Boolean> withdraw(BankLoadout loadout, boolean noted)
	{
		boolean complete = true;
		for (int id : loadout.getInventorySetup().getIds())
		{
			final long wanted = Arrays.stream(loadout.getInventorySetup().getIds()).filter(other -> other == id).count();
			if (id != -1 && Inventory.getCount(id) < wanted)
			{
				Bank.withdraw(id, 1, Bank.WithdrawMode.ITEM);
				complete &= Inventory.getCount(id) >= wanted;
			}
		}

		return CompletableFuture.completedFuture(complete);
	}
}
