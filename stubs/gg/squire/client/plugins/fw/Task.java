// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package gg.squire.client.plugins.fw;

import net.unethicalite.client.Static;

public abstract class Task
{
	private int sleepUntilTick;

	/**
	 * @return true when the task acted this tick
	 */
	public abstract boolean run();

	public boolean sleeping()
	{
		return Static.getClient().getTickCount() < sleepUntilTick;
	}

	/**
	 * Skips the task for the given number of ticks.
	 */
	public void sleep(int ticks)
	{
		sleepUntilTick = Static.getClient().getTickCount() + ticks;
	}
}
