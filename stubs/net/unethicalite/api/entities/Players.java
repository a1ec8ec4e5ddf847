// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public final class Players
{
	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}
}
