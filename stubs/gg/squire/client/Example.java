// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package gg.squire.client;

import gg.squire.farmer.SquireFarmer;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;

/**
 * Starts the farming plugin in the stand-in client: a logged-in player near Draynor with run off,
 * birdhouse runs on and birdhouse things in the bank; a few game ticks, then the log of what the
 * plugin did.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		// the client logs at info level, with the actions on standard output, whatever Maven's own flags say
		System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		final Host host = new Host();
		host.client.getLocalPlayer().setWorldLocation(new WorldPoint(3105, 3250, 0));
		host.client.setRunEnergy(60);
		host.client.getInventory().items.add(new Item(5305, "Barley seed", 40, true));
		host.client.getInventory().items.add(new Item(1755, "Chisel", 1, false));
		host.client.getBank().items.add(new Item(2347, "Hammer", 1, false));
		host.client.getBank().items.add(new Item(21512, "Bird house", 6, false));
		host.configManager.setConfiguration("squirefarmer", "birdhouses_enabled", true);

		host.start(SquireFarmer.class);
		for (int i = 0; i < 15; i++)
		{
			host.tick();
		}
		host.stop();

		System.out.println("Actions over " + host.client.getTickCount() + " ticks:");
		host.client.getActions().forEach(System.out::println);
	}
}
