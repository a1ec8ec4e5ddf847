// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public final class Dialog
{
	public static boolean isViewingOptions()
	{
		return !Static.getClient().getDialogOptions().isEmpty();
	}

	public static boolean hasOption(Predicate<String> filter)
	{
		return Static.getClient().getDialogOptions().stream().anyMatch(filter);
	}

	public static boolean isEnterInputOpen()
	{
		return Static.getClient().isEnterInputOpen();
	}

	/**
	 * Only logs the amount and closes the prompt; the real client types it in.
	 */
	public static void enterAmount(int amount)
	{
		final Client client = Static.getClient();
		client.log("enter amount " + amount);
		client.setEnterInputOpen(false);
	}
}
