// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

import lombok.Value;

@Value
public class Point
{
	int x;
	int y;

	public Point offset(int dx, int dy)
	{
		return new Point(x + dx, y + dy);
	}
}
