/*
 * Drives the plugin through a simulated Farm world to check birdhouse runs: banking the kit,
 * seeding and checking spaces, depositing leftovers, and logging out and back in. The helpers
 * build starting positions. play also takes the game's part by marking a space as seeded once a
 * seed is used on it.
 */
package farming.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gg.squire.farmer.Farm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

import org.junit.Test;

public class BirdhouseTest
{
	/**
	 * True if any action text contains the given fragment; it matches substrings, not whole
	 * actions.
	 */
	private static boolean any(List<String> actions, String text)
	{
		return actions.stream().anyMatch(action -> action.contains(text));
	}

	/**
	 * Birdhouse runs on, standing at the north meadow space with all a run takes.
	 */
	private static Farm atMeadow(int varp) throws Exception
	{
		// The player starts two tiles south of the space and carries all the items a run uses.
		final Farm farm = new Farm("birdhouses_enabled", true).at(3677, 3880, 0)
			.carry(5305, "Barley seed", 40).carry(1755, "Chisel", 1).carry(2347, "Hammer", 1).carry(21512, "Bird house", 4);
		farm.client.getTileObjects().add(new TileObject(30565, "Birdhouse space", new WorldPoint(3677, 3882, 0), -1));
		// The space's varp decides its state: tests pass 1 for built and unseeded, and 3 for
		// seeded.
		farm.client.getVarps().put(Birdhouse.MEADOW_NORTH.getVarp(), varp);
		return farm;
	}

	@Test
	public void bankingSwapsCropThingsForTheBirdhouseKit() throws Exception
	{
		final Farm far = new Farm("birdhouses_enabled", true).at(3700, 3850, 0);
		// Far from the bank with birdhouses on, the first tick walks toward the bank area.
		assertTrue(any(far.tick(1), "walk to 3739,3804,0"));

		final Farm farm = new Farm("birdhouses_enabled", true).at(3739, 3806, 0)
			.carry(5291, "Guam seed", 5).carry(1942, "Potato", 1)
			.bank(5305, "Barley seed", 40).bank(1755, "Chisel", 1).bank(2347, "Hammer", 1).bank(21512, "Bird house", 6);
		// Seven ticks suffice to deposit the crop items and withdraw the kit; only 4 of the 6
		// banked bird houses are taken.
		farm.tick(7);
		assertFalse(Inventory.contains(5291, 1942));
		assertTrue(Bank.contains(5291) && Bank.contains(1942));
		assertEquals(40, Inventory.getCount(5305));
		assertTrue(Inventory.contains(1755) && Inventory.contains(2347));
		assertEquals(4, Inventory.getCount(21512));

		// all carried: off to the nearest space
		assertEquals(List.of("8: walk to 3768,3761,0"), farm.tick(1));
	}

	/**
	 * Runs the ticks, playing the game's part between them: a space that a seed is used on turns seeded.
	 */
	private static List<String> play(Farm farm, int ticks)
	{
		final List<String> actions = new ArrayList<>();
		for (int i = 0; i < ticks; i++)
		{
			for (String action : farm.tick(1))
			{
				actions.add(action);
				// Setting the varp to 3 right after the action lets the next tick see the space as
				// seeded.
				Arrays.stream(Birdhouse.values()).filter(space -> action.endsWith("Barley seed on object " + space))
					.forEach(space -> farm.client.getVarps().put(space.getVarp(), 3));
			}
		}
		return actions;
	}

	/**
	 * Every space built, each object named after its space, and the player beside the south meadow space with a run's kit.
	 */
	private static Farm allBuilt(Object... settings) throws Exception
	{
		// Starts beside the south meadow space with 50 seeds, so seeds are left over after every
		// space is seeded.
		final Farm farm = new Farm(settings).at(3679, 3817, 0)
			.carry(5305, "Barley seed", 50).carry(1755, "Chisel", 1).carry(2347, "Hammer", 1).carry(21512, "Bird house", 4);
		for (Birdhouse space : Birdhouse.values())
		{
			farm.client.getTileObjects().add(new TileObject(30565, space.name(), space.getLocation(), -1));
			// Varp 1 marks every space built but not seeded, so all of them are due.
			farm.client.getVarps().put(space.getVarp(), 1);
		}
		return farm;
	}

	@Test
	public void leftoversAreDepositedWhenTheRunIsOver() throws Exception
	{
		final Farm farm = allBuilt("birdhouses_enabled", true);
		final List<String> actions = play(farm, 60);
		// Each space gets one seed, then the run banks the leftovers and ends with no activity.
		assertEquals(4, actions.stream().filter(action -> action.contains("use Barley seed")).count());
		assertTrue(any(actions, "open bank"));
		assertTrue(actions.get(actions.size() - 1).endsWith("deposit Barley seed x50"));
		assertFalse(Inventory.contains(5305));
		assertNull(farm.plugin.getActivity());

		// with log on, the run's end logs out, and a full birdhouse an hour later logs back in for a new run
		final Farm logging = allBuilt("birdhouses_enabled", true, "log", true);
		final List<String> run = play(logging, 60);
		assertTrue(run.get(run.size() - 1).endsWith("logout"));
		// Moving every completion time an hour back makes the tracker treat the birdhouses as
		// ready, so a new run becomes due.
		logging.get(BirdhouseTracker.class).getCompletionTime().replaceAll(
			(space, data) -> new BirdHouseData(space, data.getVarp(), data.getTimestamp() - 60 * 60));
		// Logging back in goes through the login screen with an enter key press, which clears the
		// ignored spaces.
		assertTrue(any(logging.tick(1), "key enter"));
		assertTrue(logging.get(BirdhouseTracker.class).getIgnoredLocations().isEmpty());
		assertEquals(Birdhouse.VALLEY_NORTH.getLocation(), logging.plugin.getTargetLocation());
	}

	@Test
	public void fullSeededBirdhouseIsClicked() throws Exception
	{
		final Farm farm = atMeadow(3);
		// A space seeded just now is not clicked on the next tick.
		assertFalse(any(farm.tick(1), "object Birdhouse space"));

		// seeded 51 minutes ago
		farm.get(BirdhouseTracker.class).getCompletionTime().computeIfPresent(Birdhouse.MEADOW_NORTH,
			(space, data) -> new BirdHouseData(space, data.getVarp(), data.getTimestamp() - 51 * 60));
		// After 51 minutes the seeded space counts as ready and gets clicked.
		assertTrue(any(farm.tick(1), "object Birdhouse space"));
	}

	@Test
	public void builtBirdhouseIsSeededAndTheRunEndsWithTheLastSpace() throws Exception
	{
		final Farm farm = atMeadow(1);
		final BirdhouseTracker tracker = farm.get(BirdhouseTracker.class);

		// Seeding a space also adds it to the ignored set, so the run moves on instead of
		// returning to it.
		assertTrue(any(farm.tick(1), "use Barley seed on object Birdhouse space"));
		assertTrue(tracker.getIgnoredLocations().contains(Birdhouse.MEADOW_NORTH));

		// Once every space is ignored, no nearest space is left and the plugin has no target.
		tracker.getIgnoredLocations().addAll(List.of(Birdhouse.values()));
		assertNull(tracker.getNearestBirdhouse());
		assertNull(farm.plugin.getTargetLocation());
	}
}
