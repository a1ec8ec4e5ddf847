// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.commons;

public final class Time
{
	public static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
