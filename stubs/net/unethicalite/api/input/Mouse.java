// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public final class Mouse
{
	public static void click(int x, int y, boolean right)
	{
		// Only logs the click.
		Static.getClient().log((right ? "right click " : "click ") + x + "," + y);
	}
}
