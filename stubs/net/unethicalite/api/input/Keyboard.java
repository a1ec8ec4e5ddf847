// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.input;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.client.Static;

public final class Keyboard
{
	/**
	 * Presses enter; on the login screen's credentials page (index 2) with both fields filled, it logs in.
	 */
	public static void sendEnter()
	{
		final Client client = Static.getClient();
		client.log("key enter");
		if (client.getGameState() == GameState.LOGIN_SCREEN && client.getLoginIndex() == 2
			&& client.getUsername() != null && client.getPassword() != null)
		{
			client.setGameState(GameState.LOGGED_IN);
		}
	}
}
