package farming.tasks;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

/**
 * A place the run visits: its region, a point beside the patches to walk to, and how far from
 * that point the patches stand. The lower-case name is its settings group.
 */
@Getter
public enum PatchLocation
{
	/**
	 * Columns are region, x, y, plane, then the radius in tiles around that point.
	 */
	FALADOR(12083, 3054, 3307, 0, 15),
	CATHERBY(11062, 2813, 3463, 0, 15),
	ARDOUGNE(10548, 2670, 3374, 0, 15),
	MORYTANIA(14391, 3601, 3525, 0, 15),
	/**
	 * FarmRegistry registers region 6967 under the name "Kourend".
	 */
	HOSIDIUS(6967, 1738, 3550, 0, 15),
	TROLL_STRONGHOLD(11321, 2826, 3694, 0, 10),
	WEISS(11325, 2848, 3934, 0, 10),
	HARMONY(15148, 3789, 2837, 0, 10),
	FARMING_GUILD(4922, 1238, 3736, 0, 25),
	/**
	 * The only location off plane 0.
	 */
	FOSSIL_ISLAND_UNDERWATER(15008, 3733, 10273, 1, 15),
	GRAPE_VINE_KOUREND(7223, 1807, 3555, 0, 15);

	private final int regionId;
	private final WorldPoint location;
	private final int radius;

	PatchLocation(int regionId, int x, int y, int plane, int radius)
	{
		this.regionId = regionId;
		this.location = new WorldPoint(x, y, plane);
		this.radius = radius;
	}

	/**
	 * Returns the first match in declared order, or null when no location has that region.
	 */
	public static PatchLocation findByRegion(int regionId)
	{
		for (PatchLocation location : values())
		{
			if (location.regionId == regionId)
			{
				return location;
			}
		}

		return null;
	}
}
