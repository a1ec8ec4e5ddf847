// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@RequiredArgsConstructor
public class TileItem
{
	private final int id;
	private final WorldPoint worldLocation;

	public void interact(String action)
	{
		Static.getClient().log("ground item " + id + ": " + action);
	}
}
