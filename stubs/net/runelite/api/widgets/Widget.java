// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.Setter;
import net.unethicalite.client.Static;

@Getter
@Setter
public class Widget
{
	private final int groupId;
	private final int childId;
	private String text = "";
	private int modelType;
	private int modelId = -1;
	private boolean visible = true;

	public Widget(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public void interact(String action)
	{
		// Only logs the action; the client's widget performs it.
		Static.getClient().log("widget " + groupId + ":" + childId + ": " + action);
	}
}
