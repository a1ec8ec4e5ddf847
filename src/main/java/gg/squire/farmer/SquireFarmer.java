/*
 * Runs farming and birdhouse runs one game tick at a time. Each tick it counts how long the player
 * has stood still, passes that to the farm tracker, and picks the run that is due, with herb
 * patches ahead of birdhouses. It then ticks the registered tasks and walks toward the run's
 * target when no task acted. startUp must run first, since it registers the tasks and trackers and
 * sets the running flag; shutDown undoes these steps in reverse. Tasks read the plugin's state
 * through the StatusSource binding and the banking flag.
 */
package gg.squire.farmer;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Provides;

import farming.tasks.BankLoadoutTask;
import farming.tasks.Birdhouse;
import farming.tasks.BirdhouseBankingTask;
import farming.tasks.BirdhouseDepositTask;
import farming.tasks.BirdhouseEmptyTask;
import farming.tasks.BirdhouseFilter;
import farming.tasks.BirdhouseMaterial;
import farming.tasks.BirdhouseTracker;
import farming.tasks.BucketRefillTask;
import farming.tasks.ClearDeadCropTask;
import farming.tasks.CompostPotionTask;
import farming.tasks.CompostType;
import farming.tasks.FarmTracker;
import farming.tasks.FarmingActivity;
import farming.tasks.FillCompostTask;
import farming.tasks.HarvestCompostTask;
import farming.tasks.HarvestTask;
import farming.tasks.HerbSeedBankingTask;
import farming.tasks.LoginScreenTask;
import farming.tasks.OpenCompostTask;
import farming.tasks.PatchStateOverlay;
import farming.tasks.PickUpSeaweedSpores;
import farming.tasks.RunToggleTask;
import farming.tasks.SeedBirdhouseTask;
import farming.tasks.SetupBirdhouseTask;
import farming.tasks.StatusSource;
import farming.tasks.VolcanicAshTask;
import farming.tasks.WithdrawLeprechaunTask;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskRunner;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * The farming plugin: chooses the run that is due and ticks its tasks.
 */
public class SquireFarmer extends Plugin implements StatusSource
{
	/**
	 * Each class is built through the injector in startUp and registered with the task runner in
	 * this list order.
	 */
	private static final List<Class<? extends Task>> TASKS = List.of(
		LoginScreenTask.class, PickUpSeaweedSpores.class, BankLoadoutTask.class, BirdhouseDepositTask.class,
		HerbSeedBankingTask.class, RunToggleTask.class, OpenCompostTask.class, BucketRefillTask.class,
		CompostPotionTask.class, FillCompostTask.class, HarvestCompostTask.class, VolcanicAshTask.class,
		BirdhouseBankingTask.class, WithdrawLeprechaunTask.class, ClearDeadCropTask.class, HarvestTask.class,
		BirdhouseEmptyTask.class, SeedBirdhouseTask.class, SetupBirdhouseTask.class);

	@Inject
	private Injector injector;
	@Inject
	private Client client;
	@Inject
	private SquireFarmerConfig config;
	@Inject
	private EventBus eventBus;
	@Inject
	private OverlayManager overlayManager;
	@Inject
	private TaskRunner taskRunner;
	@Inject
	private FarmTracker farmTracker;
	@Inject
	private BirdhouseTracker birdhouses;
	@Inject
	private PatchStateOverlay overlay;

	/**
	 * The run under way, null while none is due.
	 */
	@Getter
	private FarmingActivity activity;
	/**
	 * Set whenever the activity switches to a non-null run and cleared only through setBanking;
	 * switching to no run leaves it as it was.
	 */
	private boolean banking;
	/**
	 * Set last in startUp and cleared first in shutDown, so a tick before setup or after teardown
	 * does nothing.
	 */
	private boolean running;
	private WorldPoint lastPosition;
	/**
	 * Counts ticks in a row spent on the same tile: a player standing three ticks on one tile
	 * reads 0, 1, 2.
	 */
	private int ticksStill;

	@Override
	public void configure(Binder binder)
	{
		// Any task injected with StatusSource gets this plugin instance, so isActive and
		// getCompostType reflect live state.
		binder.bind(StatusSource.class).toInstance(this);
	}

	@Provides
	@Singleton
	SquireFarmerConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireFarmerConfig.class);
	}

	@Override
	public void startUp()
	{
		// The injector builds each task so that its own injected fields are filled in.
		TASKS.forEach(task -> taskRunner.register(injector.getInstance(task)));
		eventBus.register(farmTracker);
		farmTracker.subscribe(eventBus);
		eventBus.register(birdhouses);
		overlayManager.add(overlay);
		eventBus.register(overlay);
		running = true;
	}

	@Override
	public void shutDown()
	{
		running = false;
		// Teardown runs in the reverse order of startUp: tasks first, then the overlay, then the
		// trackers.
		taskRunner.clear();
		eventBus.unregister(overlay);
		overlayManager.remove(overlay);
		eventBus.unregister(birdhouses);
		farmTracker.unsubscribe(eventBus);
		eventBus.unregister(farmTracker);
		// With no activity, getTargetLocation returns null.
		activity = null;
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (!running)
		{
			return;
		}

		final WorldPoint position = client.getLocalPlayer().getWorldLocation();
		// On the first tick lastPosition is null, so equals fails and the count starts at 0.
		ticksStill = position.equals(lastPosition) ? ticksStill + 1 : 0;
		lastPosition = position;
		farmTracker.updateFarmState(position, ticksStill);

		// A herb patch wins over birdhouses. A birdhouse run needs the config switch and either a
		// space that is due or seeds still carried. The leftover check holds only while BIRD_HOUSE
		// is already the activity, so it keeps an ending run alive until those seeds are
		// deposited.
		final FarmingActivity next = farmTracker.findActivePatch() != null ? FarmingActivity.HERBS
			: config.birdhouses_enabled() && (birdhousesDue() || birdhouseLeftovers()) ? FarmingActivity.BIRD_HOUSE : null;
		if (next != activity)
		{
			activity = next;
			banking |= next != null;
			// Spaces skipped during the previous run become eligible again whenever the run
			// changes.
			birdhouses.getIgnoredLocations().clear();
		}

		final boolean acted = taskRunner.tick();
		final WorldPoint target = getTargetLocation();
		// running is checked again because a task may call forceStop during tick, and walking must
		// then stop.
		if (!acted && running && target != null)
		{
			Movement.walkTo(target);
		}
	}

	private boolean birdhousesDue()
	{
		// A space is due when its seed state is anything but SEEDED, or when the tracker reports
		// it available.
		return Arrays.stream(Birdhouse.values())
			.anyMatch(space -> birdhouses.getSeedState(space) != BirdhouseFilter.SEEDED || birdhouses.isAvailable(space));
	}

	/**
	 * @return true while a birdhouse run under way, logged in, still carries seeds for the deposit task to bank
	 */
	private boolean birdhouseLeftovers()
	{
		return activity == FarmingActivity.BIRD_HOUSE && !Game.isOnLoginScreen()
			&& Inventory.contains(item -> Arrays.stream(BirdhouseMaterial.values()).anyMatch(seed -> seed.getItemId() == item.getId()));
	}

	/**
	 * @return the point the current run heads for, or null when nothing is due
	 */
	public WorldPoint getTargetLocation()
	{
		if (activity == FarmingActivity.HERBS)
		{
			return farmTracker.getTargetLocation();
		}

		// getNearestBirdhouse can be null once every space is ignored, and that ends the walking.
		final Birdhouse space = activity == FarmingActivity.BIRD_HOUSE ? birdhouses.getNearestBirdhouse() : null;
		return space == null ? null : space.getLocation();
	}

	/**
	 * @return true when a run is due
	 */
	public boolean isRunDue()
	{
		// Unlike the tick's choice, this ignores leftover seeds, so it reports no run while only a
		// deposit remains.
		return farmTracker.findActivePatch() != null || config.birdhouses_enabled() && birdhousesDue();
	}

	/**
	 * @return true while the bank loadout is still to be withdrawn for the current run
	 */
	public boolean isBanking()
	{
		return banking;
	}

	public void setBanking(boolean banking)
	{
		this.banking = banking;
	}

	public void forceStop()
	{
		// Runs the full teardown, which clears running and activity.
		shutDown();
	}

	@Override
	public boolean isActive()
	{
		return running;
	}

	@Override
	public CompostType getCompostType()
	{
		// Follows the configured compost produce through its seed to that seed's produce type.
		return config.compostProduce().getState().getProduce();
	}
}
