package farming.tasks;

import gg.squire.farmer.SquireFarmerConfig;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

/**
 * Follows the birdhouse spaces on Fossil Island and the spaces done in this run.
 */
@Singleton
public class BirdhouseTracker
{
	/**
	 * Varps are read only while the player stands in one of these regions.
	 */
	private static final Set<Integer> FOSSIL_ISLAND_REGIONS = Set.of(14650, 14651, 14652, 14906, 14907, 15162, 15163);
	/**
	 * 50 minutes, or 3000 seconds, counted from when a seeded value was first seen.
	 */
	private static final long SECONDS_UNTIL_FULL = Duration.ofMinutes(50).toSeconds();
	// how far from a space's approximate position its object may stand
	private static final int SPACE_RADIUS = 3;

	private final Client client;
	private final SquireFarmerConfig config;

	/**
	 * Each space's varp as last read, and when that value was first seen.
	 */
	@Getter
	private final Map<Birdhouse, BirdHouseData> completionTime = new EnumMap<>(Birdhouse.class);
	/**
	 * The spaces done in this run.
	 */
	@Getter
	private final Set<Birdhouse> ignoredLocations = EnumSet.noneOf(Birdhouse.class);

	@Inject
	BirdhouseTracker(Client client, SquireFarmerConfig config)
	{
		this.client = client;
		this.config = config;
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		// Outside the island nothing is read, so the stored timestamps keep their values.
		if (!FOSSIL_ISLAND_REGIONS.contains(client.getLocalPlayer().getWorldLocation().getRegionID()))
		{
			return;
		}

		for (Birdhouse space : Birdhouse.values())
		{
			final int varp = client.getVarpValue(space.getVarp());
			final BirdHouseData data = completionTime.get(space);
			// Only a changed value restarts the clock, so the timestamp marks when the current
			// state began.
			if (data == null || data.getVarp() != varp)
			{
				completionTime.put(space, new BirdHouseData(space, varp, Instant.now().getEpochSecond()));
			}
		}
	}

	public BirdhouseFilter getSeedState(Birdhouse space)
	{
		final BirdHouseData data = completionTime.get(space);
		// UNKNOWN until the first tick on the island has read this space.
		return data == null ? BirdhouseFilter.UNKNOWN : BirdhouseFilter.fromVarp(data.getVarp());
	}

	/**
	 * @return true when the space is seeded and its birdhouse is full
	 */
	public boolean isAvailable(Birdhouse space)
	{
		// The SEEDED check proves an entry exists. E.g. seeded at t, the space is available from t
		// + 3000.
		return getSeedState(space) == BirdhouseFilter.SEEDED
			&& completionTime.get(space).getTimestamp() + SECONDS_UNTIL_FULL <= Instant.now().getEpochSecond();
	}

	/**
	 * @return the nearest space not done in this run, or null when all are
	 */
	public Birdhouse getNearestBirdhouse()
	{
		final WorldPoint player = client.getLocalPlayer().getWorldLocation();
		// On equal distance, the space declared first wins.
		return Arrays.stream(Birdhouse.values())
			.filter(space -> !ignoredLocations.contains(space))
			.min(Comparator.comparingInt(space -> space.getLocation().distanceTo(player)))
			.orElse(null);
	}

	/**
	 * @return how many birdhouses the run still needs beyond those of the configured kind carried
	 */
	public int countNeededBirdhouses()
	{
		final BirdhouseType type = config.birdhouse_type();
		// E.g. 4 spaces, 1 done and 2 birdhouses carried give 1; the result never goes below 0.
		final int spaces = Birdhouse.values().length - ignoredLocations.size();
		return Math.max(0, spaces - Inventory.getCount(type.getItemId(), type.getAltItemId()));
	}

	public TileObject getTileObject(Birdhouse space)
	{
		// Any object within 3 tiles matches, not only birdhouses, and the nearest one is taken.
		return TileObjects.getNearest(object -> object.getWorldLocation().distanceTo(space.getLocation()) <= SPACE_RADIUS);
	}
}
