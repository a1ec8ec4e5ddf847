package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed set for a herb patch: {@link #NOTHING} leaves it unplanted, {@link #DEFAULT} takes the configured default.
 */
@Getter
@RequiredArgsConstructor
public enum Herb implements StateHolder
{
	/**
	 * A null state means no seed is set, so the patch stays unplanted.
	 */
	NOTHING(null),
	DEFAULT(SeedItem.DEFAULT),
	GUAM(SeedItem.GUAM),
	MARRENTILL(SeedItem.MARRENTILL),
	TARROMIN(SeedItem.TARROMIN),
	HARRALANDER(SeedItem.HARRALANDER),
	RANARR(SeedItem.RANARR),
	TOADFLAX(SeedItem.TOADFLAX),
	IRIT(SeedItem.IRIT),
	AVANTOE(SeedItem.AVANTOE),
	KWUARM(SeedItem.KWUARM),
	SNAPDRAGON(SeedItem.SNAPDRAGON),
	CADANTINE(SeedItem.CADANTINE),
	LANTADYME(SeedItem.LANTADYME),
	DWARF_WEED(SeedItem.DWARF_WEED),
	TORSTOL(SeedItem.TORSTOL),
	HUASCA(SeedItem.HUASCA);

	/**
	 * Null only for NOTHING. HUASCA comes last here, unlike in CompostType.
	 */
	private final SeedItem state;
}
