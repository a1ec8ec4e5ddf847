// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.game;

/**
 * Runs code on the client's thread; this stand-in has one thread, so it runs it at once.
 */
public final class GameThread
{
	public static void invoke(Runnable runnable)
	{
		runnable.run();
	}
}
