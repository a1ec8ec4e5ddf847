package farming.tasks;

import java.awt.Color;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The crop state a varbit value stands for. FILLING occurs only for compost bins.
 */
@Getter
@RequiredArgsConstructor
public enum CropState
{
	GROWING(Color.YELLOW),
	HARVESTABLE(Color.GREEN),
	DISEASED(Color.ORANGE),
	DEAD(Color.RED),
	EMPTY(Color.GRAY),
	FILLING(Color.CYAN);

	/**
	 * The colour the overlay draws this state in.
	 */
	private final Color color;
}
