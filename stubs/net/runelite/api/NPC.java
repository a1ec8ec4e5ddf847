// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class NPC extends Actor
{
	private final int id;

	public NPC(int id, String name, WorldPoint worldLocation)
	{
		super(name, worldLocation);
		this.id = id;
	}

	public void interact(String action)
	{
		Static.getClient().log("npc " + getName() + ": " + action);
	}
}
