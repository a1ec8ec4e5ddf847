// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum GameState
{
	LOGIN_SCREEN(10),
	LOGGING_IN(20),
	LOADING(25),
	LOGGED_IN(30);

	private final int state;

	/**
	 * An unknown value throws here, whereas RuneLite's GameState.of returns UNKNOWN.
	 */
	public static GameState of(int state)
	{
		for (GameState gameState : values())
		{
			if (gameState.state == state)
			{
				return gameState;
			}
		}

		throw new IllegalArgumentException("no game state " + state);
	}
}
