package farming.tasks;

/**
 * The state of a birdhouse space.
 */
public enum BirdhouseFilter
{
	SEEDED,
	BUILT,
	EMPTY,
	/**
	 * Never returned by fromVarp; BirdhouseTracker gives it when no varp has been read yet.
	 */
	UNKNOWN;

	/**
	 * @param varp the space's varp: 0 is empty, a multiple of 3 seeded, any other value built
	 */
	public static BirdhouseFilter fromVarp(int varp)
	{
		if (varp == 0)
		{
			return EMPTY;
		}

		// E.g. 3 or 6 reads as seeded, and 1, 2 or 4 as built.
		return varp % 3 == 0 ? SEEDED : BUILT;
	}
}
