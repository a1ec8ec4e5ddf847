/*
 * Runs the whole plugin through Farm and checks the actions it logs and the state it leaves: run
 * toggling, stopping, choosing the birdhouse run, logging out and in, withdrawing a bank loadout
 * and picking up spores. Each test has its own Farm.
 */
package gg.squire.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import farming.tasks.BankLoadoutTask;
import farming.tasks.FarmingActivity;

import java.lang.reflect.Field;
import java.util.List;

import net.runelite.api.GameState;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Inventory;

import org.junit.Test;

public class SquireFarmerTest
{
	/**
	 * Matching is by substring, so "bank" also matches "open bank".
	 */
	private static boolean any(List<String> actions, String text)
	{
		return actions.stream().anyMatch(action -> action.contains(text));
	}

	@Test
	public void startedPluginRunsItsTasksEachTickUntilStopped() throws Exception
	{
		final Farm farm = new Farm();
		// The client starts with run off and full energy, so the first tick turns run on.
		assertTrue(any(farm.tick(1), "toggle run"));
		assertTrue(farm.client.isRunEnabled());

		// Run is turned off again, so an empty log after stop shows that no task ran, not even the
		// one that turns run on.
		farm.client.setRunEnabled(false);
		farm.host.stop();
		assertTrue(farm.tick(2).isEmpty());
	}

	@Test
	public void birdhouseRunIsChosenWhileEnabledAndDue() throws Exception
	{
		final Farm idle = new Farm();
		// With default settings nothing is due: no activity and no banking.
		idle.tick(1);
		assertNull(idle.plugin.getActivity());
		assertFalse(idle.plugin.isBanking());

		final Farm farm = new Farm("birdhouses_enabled", true);
		farm.tick(1);
		assertEquals(FarmingActivity.BIRD_HOUSE, farm.plugin.getActivity());
		assertTrue(farm.plugin.isBanking());
		assertNotNull(farm.plugin.getTargetLocation());

		// every space seeded just now: nothing is due
		farm.at(3677, 3880, 0);
		for (int varp = 1626; varp <= 1629; varp++)
		{
			farm.client.getVarps().put(varp, 3);
		}
		farm.tick(1);
		assertNull(farm.plugin.getActivity());
		assertNull(farm.plugin.getTargetLocation());
		assertFalse(farm.plugin.isRunDue());
	}

	@Test
	public void logsOutWhileNothingIsDueAndBackInWhenARunIs() throws Exception
	{
		final Farm farm = new Farm("log", true);
		farm.client.setUsername("farmer");
		farm.client.setPassword("secret");

		// With nothing due the first tick logs out; the stored username and password survive the
		// next tick.
		assertTrue(any(farm.tick(1), "logout"));
		assertEquals(GameState.LOGIN_SCREEN, farm.client.getGameState());
		farm.tick(1);
		assertEquals("farmer", farm.client.getUsername());
		assertEquals("secret", farm.client.getPassword());

		// Enabling birdhouses through the config manager while running makes a run due, and the
		// plugin logs back in with enter.
		farm.host.configManager.setConfiguration("squirefarmer", "birdhouses_enabled", true);
		assertTrue(any(farm.tick(1), "key enter"));
		assertEquals(GameState.LOGGED_IN, farm.client.getGameState());
	}

	@Test
	public void loginWithADisplayNameClicksTheCanvas() throws Exception
	{
		final Farm farm = new Farm("log", true, "birdhouses_enabled", true);
		farm.client.setGameState(GameState.LOGIN_SCREEN);
		farm.client.setJagexDisplayName("Farmer");

		// 382, 251 is the middle of the 765 by 503 canvas, halves rounded down.
		assertTrue(any(farm.tick(1), "click 382,251"));
		assertEquals(GameState.LOGGING_IN, farm.client.getGameState());
	}

	@Test
	public void runIsTurnedOnOnlyAboveTheEnergyThreshold() throws Exception
	{
		final Farm farm = new Farm();
		// Energy 4 leaves run off while 30 turns it on, so the threshold lies between them.
		farm.client.setRunEnergy(4);
		farm.tick(1);
		assertFalse(farm.client.isRunEnabled());

		farm.client.setRunEnergy(30);
		farm.tick(1);
		assertTrue(farm.client.isRunEnabled());
	}

	@Test
	public void bankLoadoutIsWithdrawnBeforeARun() throws Exception
	{
		// The loadout is saved before the Farm starts, so the plugin can find it by the name in
		// its settings.
		BankLoadouts.save(new BankLoadout("Herb run", new InventorySetup(new int[]{5341, 952, -1})));
		final Farm farm = new Farm("bankLoadout", "Herb run")
			.at(3092, 3245, 0).bank(5341, "Rake", 1).bank(952, "Spade", 1);
		farm.plugin.setBanking(true);

		// Near the bank three ticks open it, withdraw the rake and spade and end banking; far from
		// it the first action is a walk.
		final List<String> actions = farm.tick(3);
		assertTrue(any(actions, "open bank"));
		assertTrue(Inventory.contains(5341) && Inventory.contains(952));
		assertFalse(farm.plugin.isBanking());

		final Farm far = new Farm("bankLoadout", "Herb run").at(3300, 3400, 0);
		far.plugin.setBanking(true);
		assertTrue(any(far.tick(1), "walk to"));
	}

	@Test
	public void skippedLoadoutBanksNothing() throws Exception
	{
		// Reflection reads the private constant, so the setting holds exactly the value the task
		// compares against; with it nothing is banked or walked to and banking stays on.
		final Field skipped = BankLoadoutTask.class.getDeclaredField("SKIPPED_LOADOUT");
		skipped.setAccessible(true);
		final Farm farm = new Farm("bankLoadout", skipped.get(null)).at(3092, 3245, 0).bank(5341, "Rake", 1);
		farm.plugin.setBanking(true);

		final List<String> actions = farm.tick(2);
		assertFalse(any(actions, "bank") || any(actions, "walk"));
		assertTrue(farm.plugin.isBanking());
	}

	@Test
	public void seaweedSporesArePickedUpUnderwaterWithTheSettingOn() throws Exception
	{
		final Farm farm = new Farm("fossil_island_underwaterSpores", true).at(3733, 10273, 1);
		farm.client.getTileItems().add(new TileItem(21490, new WorldPoint(3735, 10275, 1)));
		// Spores two tiles away are picked up only with the setting on and the player underwater;
		// at a surface point or with the setting off, nothing is.
		assertTrue(any(farm.tick(1), "ground item 21490"));

		final Farm elsewhere = new Farm("fossil_island_underwaterSpores", true).at(3733, 3900, 0);
		elsewhere.client.getTileItems().add(new TileItem(21490, new WorldPoint(3735, 3900, 0)));
		assertFalse(any(elsewhere.tick(1), "ground item"));

		final Farm off = new Farm().at(3733, 10273, 1);
		off.client.getTileItems().add(new TileItem(21490, new WorldPoint(3735, 10275, 1)));
		assertFalse(any(off.tick(1), "ground item"));
	}
}
