// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum WidgetInfo
{
	DIALOG_NPC_HEAD_MODEL(231, 2),
	DIALOG_NPC_NAME(231, 4),
	DIALOG_NPC_TEXT(231, 6);

	private final int groupId;
	private final int childId;
}
