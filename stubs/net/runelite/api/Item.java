// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import net.unethicalite.client.Static;

@Getter
@AllArgsConstructor
public class Item
{
	private final int id;
	private final String name;
	@Setter
	private int quantity;
	private final boolean stackable;

	public void interact(String action)
	{
		Static.getClient().log("item " + name + ": " + action);
	}

	public void useOn(Item target)
	{
		Static.getClient().log("use " + name + " on item " + target.getName());
	}

	public void useOn(TileObject target)
	{
		Static.getClient().log("use " + name + " on object " + target.getName());
	}

	public void useOn(NPC target)
	{
		Static.getClient().log("use " + name + " on npc " + target.getName());
	}
}
