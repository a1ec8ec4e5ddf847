// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.client.ui.overlay.outline;

import java.awt.Color;

import net.runelite.api.TileObject;

/**
 * Outlines a model in the 3D scene; this stand-in has no scene to draw in, so it draws nothing.
 */
public class ModelOutlineRenderer
{
	public void drawOutline(TileObject object, int width, Color color, int feather)
	{
	}
}
