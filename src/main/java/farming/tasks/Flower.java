package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed set for a flower patch: {@link #NOTHING} leaves it unplanted, {@link #DEFAULT} takes the configured default.
 */
@Getter
@RequiredArgsConstructor
public enum Flower implements StateHolder
{
	/**
	 * A null state means no seed is set, so the patch stays unplanted.
	 */
	NOTHING(null),
	DEFAULT(SeedItem.DEFAULT),
	MARIGOLD(SeedItem.MARIGOLD),
	ROSEMARY(SeedItem.ROSEMARY),
	NASTURTIUM(SeedItem.NASTURTIUM),
	WOAD(SeedItem.WOAD),
	LIMPWURT(SeedItem.LIMPWURT),
	WHITE_LILY(SeedItem.WHITE_LILY);

	/**
	 * Null only for NOTHING.
	 */
	private final SeedItem state;
}
