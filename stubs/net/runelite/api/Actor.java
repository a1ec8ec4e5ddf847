// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Actor
{
	private final String name;
	private WorldPoint worldLocation;
	private int animation = -1;
	private int animationFrame;
	private boolean moving;

	public Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isIdle()
	{
		return !moving && !isAnimating();
	}

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}
}
