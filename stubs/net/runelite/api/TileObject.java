// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * A game object on a tile; it is its own definition.
 */
@Getter
public class TileObject implements ObjectComposition
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final int varbitId;
	private final List<String> actions;

	public TileObject(int id, String name, WorldPoint worldLocation, int varbitId, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.varbitId = varbitId;
		this.actions = List.of(actions);
	}

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	public void interact(String action)
	{
		Static.getClient().log("object " + name + ": " + action);
	}

	public void interact(int index)
	{
		interact(actions.get(index));
	}

	public void interact(Predicate<String> filter)
	{
		actions.stream().filter(filter).findFirst().ifPresent(this::interact);
	}

	public int distanceTo(Player player)
	{
		return worldLocation.distanceTo(player.getWorldLocation());
	}

	/**
	 * @return where the object shows on the canvas: 32 pixels a tile from the player at the middle
	 */
	public Point getCanvasLocation()
	{
		// This is never null here, even off screen, whereas RuneLite gives null where a point
		// cannot be projected.
		final WorldPoint player = Static.getClient().getLocalPlayer().getWorldLocation();
		return new Point(382 + (worldLocation.getX() - player.getX()) * 32, 251 - (worldLocation.getY() - player.getY()) * 32);
	}
}
