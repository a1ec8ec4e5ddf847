// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.client.Static;

public final class Game
{
	public static GameState getState()
	{
		return Static.getClient().getGameState();
	}

	public static boolean isOnLoginScreen()
	{
		return getState() == GameState.LOGIN_SCREEN;
	}

	/**
	 * Logs out to the login screen, whose fields start empty.
	 */
	public static void logout()
	{
		final Client client = Static.getClient();
		client.log("logout");
		client.setGameState(GameState.LOGIN_SCREEN);
		client.setUsername(null);
		client.setPassword(null);
	}
}
