/*
 * Lists the seeds a run can plant, each tied to the produce type it grows and to the item id used
 * to find it. getQuantity works out from that produce's patch type how many seeds one patch takes.
 */
package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A seed the run plants; {@link #DEFAULT} stands for the configured default seed.
 */
@Getter
@RequiredArgsConstructor
public enum SeedItem
{
	/**
	 * DEFAULT has no produce and item id -1, so it matches no real item. getQuantity returns 1 for
	 * it.
	 */
	DEFAULT(null, -1),
	GUAM(CompostType.GUAM, 5291),
	MARRENTILL(CompostType.MARRENTILL, 5292),
	TARROMIN(CompostType.TARROMIN, 5293),
	HARRALANDER(CompostType.HARRALANDER, 5294),
	RANARR(CompostType.RANARR, 5295),
	TOADFLAX(CompostType.TOADFLAX, 5296),
	IRIT(CompostType.IRIT, 5297),
	AVANTOE(CompostType.AVANTOE, 5298),
	KWUARM(CompostType.KWUARM, 5299),
	SNAPDRAGON(CompostType.SNAPDRAGON, 5300),
	CADANTINE(CompostType.CADANTINE, 5301),
	LANTADYME(CompostType.LANTADYME, 5302),
	DWARF_WEED(CompostType.DWARF_WEED, 5303),
	TORSTOL(CompostType.TORSTOL, 5304),
	HUASCA(CompostType.HUASCA, 30088),
	POTATO(CompostType.POTATO, 5318),
	ONION(CompostType.ONION, 5319),
	CABBAGE(CompostType.CABBAGE, 5324),
	TOMATO(CompostType.TOMATO, 5322),
	SWEETCORN(CompostType.SWEETCORN, 5320),
	STRAWBERRY(CompostType.STRAWBERRY, 5323),
	WATERMELON(CompostType.WATERMELON, 5321),
	SNAPE_GRASS(CompostType.SNAPE_GRASS, 22879),
	MARIGOLD(CompostType.MARIGOLD, 5096),
	ROSEMARY(CompostType.ROSEMARY, 5097),
	NASTURTIUM(CompostType.NASTURTIUM, 5098),
	WOAD(CompostType.WOAD, 5099),
	LIMPWURT(CompostType.LIMPWURT, 5100),
	WHITE_LILY(CompostType.WHITE_LILY, 22887),
	REDBERRIES(CompostType.REDBERRIES, 5101),
	CADAVABERRIES(CompostType.CADAVABERRIES, 5102),
	DWELLBERRIES(CompostType.DWELLBERRIES, 5103),
	JANGERBERRIES(CompostType.JANGERBERRIES, 5104),
	WHITEBERRIES(CompostType.WHITEBERRIES, 5105),
	POISON_IVY(CompostType.POISON_IVY, 5106),
	SEAWEED(CompostType.SEAWEED, 21490),
	GRAPES(CompostType.GRAPE, 13657);

	/**
	 * Null only for DEFAULT; every other constant names a CompostType.
	 */
	private final CompostType produce;
	/**
	 * Game item id of the seed, or -1 for DEFAULT.
	 */
	private final int itemId;

	/**
	 * @return how many seeds one patch takes: 3 for allotments, else 1
	 */
	public int getQuantity()
	{
		// The null check must come first so that DEFAULT returns 1 instead of throwing; only
		// produce whose patch type is ALLOTMENT needs 3 seeds.
		return produce != null && produce.getPatchType() == PatchType.ALLOTMENT ? 3 : 1;
	}
}
