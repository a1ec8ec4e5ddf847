package farming.tasks;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

/**
 * A birdhouse space on Fossil Island: the varp that holds its state, and about where it stands.
 */
@Getter
public enum Birdhouse
{
	/**
	 * Columns are the varp, then the x and y of the space, always on plane 0.
	 */
	MEADOW_NORTH(1626, 3677, 3882),
	MEADOW_SOUTH(1627, 3679, 3815),
	VALLEY_NORTH(1628, 3768, 3761),
	VALLEY_SOUTH(1629, 3763, 3755);

	private final int varp;
	private final WorldPoint location;

	/**
	 * Positions are approximate; BirdhouseTracker matches objects within a few tiles of them.
	 */
	Birdhouse(int varp, int x, int y)
	{
		this.varp = varp;
		this.location = new WorldPoint(x, y, 0);
	}
}
