// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.client.events;

import lombok.Value;

@Value
public class ConfigChanged
{
	String group;
	String key;
}
