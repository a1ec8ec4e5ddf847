package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed set for a grapes patch: {@link #NOTHING} leaves it unplanted, {@link #DEFAULT} takes the configured default.
 */
@Getter
@RequiredArgsConstructor
public enum Grapes implements StateHolder
{
	/**
	 * A null state means no seed is set, so the patch stays unplanted.
	 */
	NOTHING(null),
	DEFAULT(SeedItem.DEFAULT),
	GRAPES(SeedItem.GRAPES);

	private final SeedItem state;
}
