/*
 * Turns run on once run energy is above a threshold, then draws a new random threshold; run always
 * returns false.
 */
package farming.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import net.runelite.api.GameState;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Turning on run", priority = 100)
public class RunToggleTask extends Task
{
	/**
	 * Starts at 10 and is re-drawn from Rand.nextInt(5, 25) after each toggle, so run is enabled
	 * only when energy exceeds the current value.
	 */
	private int nextRunThreshold = 10;

	@Override
	public boolean run() {
		if (Game.getState() != GameState.LOGGED_IN) {
			return false;
		}

		if (!Movement.isRunEnabled() && Movement.getRunEnergy() > nextRunThreshold) {
			Movement.toggleRun();
			nextRunThreshold = Rand.nextInt(5, 25);
		}

		return false;
	}
}
