// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

/**
 * Banks near the farming patches, each by a point beside it.
 */
@Getter
public enum BankLocation
{
	FALADOR_EAST_BANK(3013, 3355, 0),
	DRAYNOR_BANK(3092, 3243, 0),
	CATHERBY_BANK(2809, 3440, 0),
	ARDOUGNE_NORTH_BANK(2616, 3332, 0),
	FARMING_GUILD_BANK(1253, 3741, 0),
	FOSSIL_ISLAND_BANK(3739, 3804, 0);

	private final WorldPoint area;

	BankLocation(int x, int y, int plane)
	{
		this.area = new WorldPoint(x, y, plane);
	}

	public static BankLocation getNearestCommon()
	{
		final WorldPoint player = Players.getLocal().getWorldLocation();
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.area.distanceTo(player))).orElseThrow();
	}
}
