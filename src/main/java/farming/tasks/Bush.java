package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed set for a bush patch: {@link #NOTHING} leaves it unplanted, {@link #DEFAULT} takes the configured default.
 */
@Getter
@RequiredArgsConstructor
public enum Bush implements StateHolder
{
	/**
	 * A null state means no seed is set, so the patch stays unplanted.
	 */
	NOTHING(null),
	DEFAULT(SeedItem.DEFAULT),
	REDBERRIES(SeedItem.REDBERRIES),
	CADAVABERRIES(SeedItem.CADAVABERRIES),
	DWELLBERRIES(SeedItem.DWELLBERRIES),
	JANGERBERRIES(SeedItem.JANGERBERRIES),
	WHITEBERRIES(SeedItem.WHITEBERRIES),
	POISON_IVY(SeedItem.POISON_IVY);

	/**
	 * Null only for NOTHING.
	 */
	private final SeedItem state;
}
