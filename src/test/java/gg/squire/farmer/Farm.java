/*
 * Starts the plugin in the in-memory Host with chosen settings, then lets tests place the player,
 * fill the inventory and bank, and run ticks, reading the plugin's objects back from its injector.
 */
package gg.squire.farmer;

import gg.squire.client.Host;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;

/**
 * The plugin started in the stand-in client, as the client starts it.
 */
public class Farm
{
	public final Host host = new Host();
	public final Client client = host.client;
	public final SquireFarmer plugin;

	/**
	 * Settings come as name and value pairs under "squirefarmer", set before start so the plugin
	 * sees them; an odd count throws.
	 */
	public Farm(Object... settings) throws Exception
	{
		for (int i = 0; i < settings.length; i += 2)
		{
			host.configManager.setConfiguration("squirefarmer", (String) settings[i], settings[i + 1]);
		}
		plugin = host.start(SquireFarmer.class);
	}

	public <T> T get(Class<T> type)
	{
		return host.injector.getInstance(type);
	}

	public Farm at(int x, int y, int plane)
	{
		client.getLocalPlayer().setWorldLocation(new WorldPoint(x, y, plane));
		return this;
	}

	public Farm carry(int id, String name, int quantity)
	{
		client.getInventory().items.add(new Item(id, name, quantity, quantity > 1));
		return this;
	}

	public Farm bank(int id, String name, int quantity)
	{
		client.getBank().items.add(new Item(id, name, quantity, quantity > 1));
		return this;
	}

	/**
	 * Runs the ticks and returns the actions taken in them.
	 */
	public List<String> tick(int ticks)
	{
		final int before = client.getActions().size();
		for (int i = 0; i < ticks; i++)
		{
			host.tick();
		}
		// Only actions logged during these ticks are returned, copied so later ticks cannot change
		// the list.
		return List.copyOf(client.getActions().subList(before, client.getActions().size()));
	}
}
