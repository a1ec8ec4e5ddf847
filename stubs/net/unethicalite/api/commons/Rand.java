// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

public final class Rand
{
	/**
	 * @return a random number from min up to max, max left out
	 */
	public static int nextInt(int min, int max)
	{
		return ThreadLocalRandom.current().nextInt(min, max);
	}
}
