// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	/**
	 * @return the id of the 64 by 64 tile map region that holds this point
	 */
	public int getRegionID()
	{
		return (x >> 6) << 8 | y >> 6;
	}

	/**
	 * @return the distance in tiles, or Integer.MAX_VALUE on another plane
	 */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}

		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}
}
