// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.api;

import java.awt.Canvas;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

/**
 * The game state: the player, items, what stands around, varbits, varps, widgets, dialogue and
 * login, and the log of every click and key press.
 */
@Getter
@Setter
public class Client
{
	private final List<String> actions = Collections.synchronizedList(new ArrayList<>());
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Integer, Integer> varps = new HashMap<>();
	private final ItemContainer inventory = new ItemContainer();
	private final ItemContainer equipment = new ItemContainer();
	private final ItemContainer bank = new ItemContainer();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<TileItem> tileItems = new ArrayList<>();
	private final Map<Integer, Widget> widgets = new HashMap<>();
	private final List<WidgetNode> componentTable = new ArrayList<>();
	private final List<String> dialogOptions = new ArrayList<>();
	private final Canvas canvas = new Canvas();
	private Player localPlayer = new Player("Player", new WorldPoint(3222, 3218, 0));
	private GameState gameState = GameState.LOGGED_IN;
	private boolean bankOpen;
	private boolean enterInputOpen;
	private boolean runEnabled;
	private int runEnergy = 100;
	private int tickCount;
	private int loginIndex;
	private String username;
	private String password;
	private String jagexDisplayName;

	public Client()
	{
		canvas.setSize(765, 503);
	}

	public void log(String action)
	{
		actions.add(tickCount + ": " + action);
	}

	/**
	 * A game tick passes: the count goes on and the last walk step is over.
	 */
	public void tick()
	{
		tickCount++;
		localPlayer.setMoving(false);
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public int getVarpValue(int varp)
	{
		return varps.getOrDefault(varp, 0);
	}

	public void setGameState(int state)
	{
		gameState = GameState.of(state);
	}

	public void setGameState(GameState gameState)
	{
		this.gameState = gameState;
	}

	/**
	 * Only a placed tile object has a definition here, whereas RuneLite reads any id's definition
	 * from the cache.
	 */
	public ObjectComposition getObjectDefinition(int id)
	{
		return tileObjects.stream().filter(object -> object.getId() == id).findFirst().orElse(null);
	}

	/**
	 * This is never null here, whereas RuneLite gives null for a container that is not loaded.
	 */
	public ItemContainer getItemContainer(InventoryID id)
	{
		switch (id)
		{
			case INVENTORY:
				return inventory;
			case EQUIPMENT:
				return equipment;
			default:
				return bank;
		}
	}

	public Widget getWidget(int group, int child)
	{
		return widgets.get(group << 16 | child);
	}

	public Widget getWidget(WidgetInfo info)
	{
		return getWidget(info.getGroupId(), info.getChildId());
	}

	public void addWidget(Widget widget)
	{
		widgets.put(widget.getGroupId() << 16 | widget.getChildId(), widget);
	}
}
