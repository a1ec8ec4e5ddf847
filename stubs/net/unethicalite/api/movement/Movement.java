// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public final class Movement
{
	// tiles a walk covers in one call
	private static final int STEP = 10;

	/**
	 * Moves the player up to one step toward the point, onto it when that near; walking closes the bank.
	 */
	public static void walkTo(WorldPoint destination)
	{
		final Client client = Static.getClient();
		final Player player = client.getLocalPlayer();
		final WorldPoint at = player.getWorldLocation();
		client.log("walk to " + destination.getX() + "," + destination.getY() + "," + destination.getPlane());
		client.setBankOpen(false);
		if (Math.max(Math.abs(destination.getX() - at.getX()), Math.abs(destination.getY() - at.getY())) <= STEP)
		{
			player.setWorldLocation(destination);
			return;
		}

		player.setWorldLocation(new WorldPoint(
			at.getX() + Math.max(-STEP, Math.min(STEP, destination.getX() - at.getX())),
			at.getY() + Math.max(-STEP, Math.min(STEP, destination.getY() - at.getY())),
			at.getPlane()));
		player.setMoving(true);
	}

	public static void walkTo(BankLocation bank)
	{
		walkTo(bank.getArea());
	}

	/**
	 * @return true when the player is not on the way somewhere already
	 */
	public static boolean shouldWalk()
	{
		return !Static.getClient().getLocalPlayer().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static void toggleRun()
	{
		final Client client = Static.getClient();
		client.log("toggle run");
		client.setRunEnabled(!client.isRunEnabled());
	}
}
