// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;

import net.runelite.api.Point;

public final class OverlayUtil
{
	public static void renderTextLocation(Graphics2D graphics, Point point, String text, Color color)
	{
		// No shadow is drawn, unlike RuneLite.
		graphics.setColor(color);
		graphics.drawString(text, point.getX(), point.getY());
	}
}
