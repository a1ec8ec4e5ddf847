/*
 * Gates every birdhouse task. run() returns false unless the current activity is BIRD_HOUSE,
 * birdhouses are enabled, the tracker has a nearest birdhouse, and that birdhouse's seed state is
 * identical to one of the constructor's filters. Only then does it return the subclass's
 * shouldHandle result for that birdhouse.
 */
package farming.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

abstract public class BirdhouseTask extends Task
{

	private final SquireFarmer farmer;
	protected final BirdhouseTracker state;
	private final BirdhouseFilter[] filters;
	protected final SquireFarmerConfig config;

	protected BirdhouseTask(final SquireFarmer farmer,
							final SquireFarmerConfig config,
							final BirdhouseTracker state,
							final BirdhouseFilter... filters)
	{
		this.farmer = farmer;
		this.config = config;
		this.state = state;
		// With no filters, run can never reach shouldHandle.
		this.filters = filters;
	}

	/**
	 * Called only for the nearest birdhouse once every gate in run has passed; its result becomes
	 * run's result.
	 */
	public abstract boolean shouldHandle(final Birdhouse birdhouse);

	@Override
	public boolean run()
	{
		if (isNotSame(farmer.getActivity(), FarmingActivity.BIRD_HOUSE))
		{
			return intConstants[0] != 0;
		}

		if (isZero(config.birdhouses_enabled() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}

		final Birdhouse birdhouse = state.getNearestBirdhouse();
		if (isNull(birdhouse))
		{
			return intConstants[0] != 0;
		}

		// Only handle the birdhouse when its state matches one of this task's filters
		int filterMatched = intConstants[0];
		final BirdhouseFilter[] filters = this.filters;
		int filterCount = filters.length;
		int i = intConstants[0];
		// The scan does not stop at the first match; the flag only moves from 0 to 1, so duplicate
		// filters change nothing.
		while (isLessThan(i, filterCount))
		{
			final BirdhouseFilter filter = filters[i];
			// Identity comparison: the seed state must be the very same object as the filter.
			if (isSame(state.getSeedState(birdhouse), filter))
			{
				filterMatched = intConstants[1];
			}
			++i;
			"".length();
			if ((0xf ^ 0xb) <= 0)
			{
				return ((0x60 ^ 2) & ~(0xd3 ^ 0xb1)) != 0;
			}
		}
		if (isZero(filterMatched))
		{
			return intConstants[0] != 0;
		}

		return shouldHandle(birdhouse);
	}

	private static int[] intConstants;

	static
	{
		initIntConstants();
	}

	private static boolean isNotSame(final Object first, final Object second)
	{
		return first != second;
	}

	private static boolean isZero(final int value)
	{
		return value == 0;
	}

	private static boolean isNull(final Object object)
	{
		return object == null;
	}

	private static boolean isSame(final Object first, final Object second)
	{
		return first == second;
	}

	private static void initIntConstants()
	{
		// intConstants[0] != 0 is false, and setting the flag to intConstants[1] records a match.
		intConstants = new int[2];
		intConstants[0] = 0;
		intConstants[1] = 1;
	}

	private static boolean isLessThan(final int left, final int right)
	{
		return left < right;
	}
}
