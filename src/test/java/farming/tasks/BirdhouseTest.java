package farming.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gg.squire.farmer.Farm;

import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

import org.junit.Test;

public class BirdhouseTest
{
	private static boolean any(List<String> actions, String text)
	{
		return actions.stream().anyMatch(action -> action.contains(text));
	}

	/**
	 * Birdhouse runs on, standing at the north meadow space with all a run takes.
	 */
	private static Farm atMeadow(int varp) throws Exception
	{
		final Farm farm = new Farm("birdhouses_enabled", true).at(3677, 3880, 0)
			.carry(5305, "Barley seed", 40).carry(1755, "Chisel", 1).carry(2347, "Hammer", 1).carry(21512, "Bird house", 4);
		farm.client.getTileObjects().add(new TileObject(30565, "Birdhouse space", new WorldPoint(3677, 3882, 0), -1));
		farm.client.getVarps().put(Birdhouse.MEADOW_NORTH.getVarp(), varp);
		return farm;
	}

	@Test
	public void bankingSwapsCropThingsForTheBirdhouseKit() throws Exception
	{
		final Farm far = new Farm("birdhouses_enabled", true).at(3700, 3850, 0);
		assertTrue(any(far.tick(1), "walk to 3739,3804,0"));

		final Farm farm = new Farm("birdhouses_enabled", true).at(3739, 3806, 0)
			.carry(5291, "Guam seed", 5).carry(1942, "Potato", 1)
			.bank(5305, "Barley seed", 40).bank(1755, "Chisel", 1).bank(2347, "Hammer", 1).bank(21512, "Bird house", 6);
		farm.tick(7);
		assertFalse(Inventory.contains(5291, 1942));
		assertTrue(Bank.contains(5291) && Bank.contains(1942));
		assertEquals(40, Inventory.getCount(5305));
		assertTrue(Inventory.contains(1755) && Inventory.contains(2347));
		assertEquals(4, Inventory.getCount(21512));

		// all carried: off to the nearest space
		assertEquals(List.of("8: walk to 3768,3761,0"), farm.tick(1));
	}

	@Test
	public void leftoversAreDepositedWhenTheRunIsOver() throws Exception
	{
		final Farm farm = new Farm("birdhouses_enabled", true).at(3739, 3806, 0).carry(5305, "Barley seed", 10);
		farm.tick(1);
		farm.get(BirdhouseTracker.class).getIgnoredLocations().addAll(List.of(Birdhouse.values()));

		assertTrue(any(farm.tick(1), "deposit Barley seed x10"));
		assertFalse(Inventory.contains(5305));
	}

	@Test
	public void fullSeededBirdhouseIsClicked() throws Exception
	{
		final Farm farm = atMeadow(3);
		assertFalse(any(farm.tick(1), "object Birdhouse space"));

		// seeded 51 minutes ago
		farm.get(BirdhouseTracker.class).getCompletionTime().computeIfPresent(Birdhouse.MEADOW_NORTH,
			(space, data) -> new BirdHouseData(space, data.getVarp(), data.getTimestamp() - 51 * 60));
		assertTrue(any(farm.tick(1), "object Birdhouse space"));
	}

	@Test
	public void builtBirdhouseIsSeededAndTheRunEndsWithTheLastSpace() throws Exception
	{
		final Farm farm = atMeadow(1);
		final BirdhouseTracker tracker = farm.get(BirdhouseTracker.class);

		assertTrue(any(farm.tick(1), "use Barley seed on object Birdhouse space"));
		assertTrue(tracker.getIgnoredLocations().contains(Birdhouse.MEADOW_NORTH));

		tracker.getIgnoredLocations().addAll(List.of(Birdhouse.values()));
		assertNull(tracker.getNearestBirdhouse());
		assertNull(farm.plugin.a());
	}
}
