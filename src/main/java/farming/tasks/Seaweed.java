package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed set for a seaweed patch: {@link #NOTHING} leaves it unplanted, {@link #DEFAULT} takes the configured default.
 */
@Getter
@RequiredArgsConstructor
public enum Seaweed implements StateHolder
{
	/**
	 * NOTHING holds a null state, so getState() returns null for it.
	 */
	NOTHING(null),
	DEFAULT(SeedItem.DEFAULT),
	GIANT_SEAWEED(SeedItem.SEAWEED);

	private final SeedItem state;
}
