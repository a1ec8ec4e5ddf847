// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public final class Widgets
{
	public static Widget get(int group, int child)
	{
		return Static.getClient().getWidget(group, child);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && widget.isVisible();
	}
}
