package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed set for a allotment patch: {@link #NOTHING} leaves it unplanted, {@link #DEFAULT} takes the configured default.
 */
@Getter
@RequiredArgsConstructor
public enum Allotment implements StateHolder
{
	/**
	 * A null state means no seed is set, so the patch stays unplanted.
	 */
	NOTHING(null),
	DEFAULT(SeedItem.DEFAULT),
	POTATO(SeedItem.POTATO),
	ONION(SeedItem.ONION),
	CABBAGE(SeedItem.CABBAGE),
	TOMATO(SeedItem.TOMATO),
	SWEETCORN(SeedItem.SWEETCORN),
	STRAWBERRY(SeedItem.STRAWBERRY),
	WATERMELON(SeedItem.WATERMELON),
	SNAPE_GRASS(SeedItem.SNAPE_GRASS);

	/**
	 * Null only for NOTHING.
	 */
	private final SeedItem state;
}
