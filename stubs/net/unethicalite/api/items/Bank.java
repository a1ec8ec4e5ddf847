// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

/**
 * The bank: it opens beside a bank location, and moves items to and from the inventory.
 */
public final class Bank
{
	// how near a bank location the player must stand to open the bank
	private static final int REACH = 10;

	public enum WithdrawMode
	{
		ITEM
	}

	private static List<Item> items()
	{
		return Static.getClient().getBank().items;
	}

	public static boolean isOpen()
	{
		return Static.getClient().isBankOpen();
	}

	/**
	 * @return true when a bank is near enough to open, which it then does
	 */
	public static boolean open()
	{
		final Client client = Static.getClient();
		if (BankLocation.getNearestCommon().getArea().distanceTo(Players.getLocal().getWorldLocation()) > REACH)
		{
			return false;
		}

		client.log("open bank");
		client.setBankOpen(true);
		return true;
	}

	public static boolean contains(int id)
	{
		return getCount(true, id) > 0;
	}

	public static int getCount(boolean stacks, int id)
	{
		// The stacks flag is ignored: quantities are always summed, which the client does only
		// when it is true.
		return items().stream().filter(Inventory.ids(id)).mapToInt(Item::getQuantity).sum();
	}

	public static void depositAll(Predicate<Item> filter)
	{
		move("deposit", Inventory.items(), items(), filter, Integer.MAX_VALUE);
	}

	public static void depositAll(int... ids)
	{
		depositAll(Inventory.ids(ids));
	}

	public static void depositAll(String... names)
	{
		depositAll(item -> List.of(names).contains(item.getName()));
	}

	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		move("withdraw", items(), Inventory.items(), filter, amount);
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		withdraw(Inventory.ids(id), amount, mode);
	}

	public static void withdrawAll(Predicate<Item> filter, WithdrawMode mode)
	{
		withdraw(filter, Integer.MAX_VALUE, mode);
	}

	public static void withdrawAll(int id, WithdrawMode mode)
	{
		withdraw(id, Integer.MAX_VALUE, mode);
	}

	/**
	 * Moves up to the amount of the first matching stack; the bank stacks everything, the inventory
	 * only stackable items, one slot each for the others, as long as slots are free.
	 */
	private static void move(String what, List<Item> from, List<Item> to, Predicate<Item> filter, int amount)
	{
		final Item stack = from.stream().filter(filter).findFirst().orElse(null);
		if (stack == null || !isOpen())
		{
			return;
		}

		final boolean stacks = to == items() || stack.isStackable();
		int moved = 0;
		for (Item item : new ArrayList<>(from))
		{
			if (item.getId() != stack.getId())
			{
				continue;
			}

			while (item.getQuantity() > 0 && moved < amount)
			{
				final Item held = stacks ? to.stream().filter(Inventory.ids(stack.getId())).findFirst().orElse(null) : null;
				if (held == null && to != items() && to.size() >= Inventory.SLOTS)
				{
					break;
				}

				final int count = stacks ? Math.min(item.getQuantity(), amount - moved) : 1;
				if (held != null)
				{
					held.setQuantity(held.getQuantity() + count);
				}
				else
				{
					to.add(new Item(stack.getId(), stack.getName(), count, stack.isStackable()));
				}
				item.setQuantity(item.getQuantity() - count);
				moved += count;
			}

			if (item.getQuantity() == 0)
			{
				from.remove(item);
			}
		}

		Static.getClient().log(what + " " + stack.getName() + " x" + moved);
	}
}
