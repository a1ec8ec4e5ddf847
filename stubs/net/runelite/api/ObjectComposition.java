// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

/**
 * An object's definition; here only the varbit that drives it.
 */
public interface ObjectComposition
{
	int getVarbitId();
}
