// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

public final class ItemID
{
	public static final int BUCKET = 1925;
	public static final int BOTTOMLESS_COMPOST_BUCKET_22997 = 22997;
}
