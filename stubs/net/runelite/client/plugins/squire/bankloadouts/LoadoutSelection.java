// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Value;
import net.runelite.client.plugins.squire.BankLoadouts;

/**
 * A setting that names one of the saved bank loadouts.
 */
@Value
public class LoadoutSelection
{
	String selected;

	public <T> T selected(Class<T> type)
	{
		return type.cast(BankLoadouts.find(selected));
	}

	@Override
	public String toString()
	{
		return selected;
	}
}
