/*
 * Lists each kind of produce with its patch type, item id and growth timing; PatchType's varbit
 * table names one of these as the produce for each range of values, and CompostKind.fromProduce
 * turns the compost-bin entries into the compost they yield. The two stage counts relate to the
 * stage numbers that PatchType computes, so changing one of them should be checked against the
 * matching ranges in that table.
 */
package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a patch produces: its patch type, item and growth times in minutes.
 */
@Getter
@RequiredArgsConstructor
public enum CompostType
{
	/**
	 * Weeds and the scarecrow belong to no single patch type, so their patch type is null; WEEDS
	 * is the produce of the weed ranges of every patch type, and SCARECROW appears only in the
	 * FLOWER ranges.
	 */
	WEEDS(null, 6055, 5, 4, 0, 0),
	SCARECROW(null, 6059, 5, 4, 0, 0),
	POTATO(PatchType.ALLOTMENT, 1942, 10, 5, 0, 3),
	ONION(PatchType.ALLOTMENT, 1957, 10, 5, 0, 3),
	CABBAGE(PatchType.ALLOTMENT, 1965, 10, 5, 0, 3),
	TOMATO(PatchType.ALLOTMENT, 1982, 10, 5, 0, 3),
	SWEETCORN(PatchType.ALLOTMENT, 5986, 10, 7, 0, 3),
	STRAWBERRY(PatchType.ALLOTMENT, 5504, 10, 7, 0, 3),
	WATERMELON(PatchType.ALLOTMENT, 5982, 10, 9, 0, 3),
	SNAPE_GRASS(PatchType.ALLOTMENT, 231, 10, 8, 0, 3),
	MARIGOLD(PatchType.FLOWER, 6010, 5, 5, 0, 0),
	ROSEMARY(PatchType.FLOWER, 6014, 5, 5, 0, 0),
	NASTURTIUM(PatchType.FLOWER, 6012, 5, 5, 0, 0),
	WOAD(PatchType.FLOWER, 1793, 5, 5, 0, 0),
	LIMPWURT(PatchType.FLOWER, 225, 5, 5, 0, 0),
	WHITE_LILY(PatchType.FLOWER, 22932, 5, 5, 0, 0),
	REDBERRIES(PatchType.BUSH, 1951, 20, 6, 20, 5),
	CADAVABERRIES(PatchType.BUSH, 753, 20, 7, 20, 5),
	DWELLBERRIES(PatchType.BUSH, 2126, 20, 8, 20, 5),
	JANGERBERRIES(PatchType.BUSH, 247, 20, 9, 20, 5),
	WHITEBERRIES(PatchType.BUSH, 239, 20, 9, 20, 5),
	POISON_IVY(PatchType.BUSH, 6018, 20, 9, 20, 5),
	GUAM(PatchType.HERB, 249, 20, 5, 0, 3),
	MARRENTILL(PatchType.HERB, 251, 20, 5, 0, 3),
	TARROMIN(PatchType.HERB, 253, 20, 5, 0, 3),
	HARRALANDER(PatchType.HERB, 255, 20, 5, 0, 3),
	RANARR(PatchType.HERB, 257, 20, 5, 0, 3),
	TOADFLAX(PatchType.HERB, 2998, 20, 5, 0, 3),
	IRIT(PatchType.HERB, 259, 20, 5, 0, 3),
	AVANTOE(PatchType.HERB, 261, 20, 5, 0, 3),
	KWUARM(PatchType.HERB, 263, 20, 5, 0, 3),
	HUASCA(PatchType.HERB, 30097, 20, 5, 0, 3),
	SNAPDRAGON(PatchType.HERB, 3000, 20, 5, 0, 3),
	CADANTINE(PatchType.HERB, 265, 20, 5, 0, 3),
	LANTADYME(PatchType.HERB, 2481, 20, 5, 0, 3),
	DWARF_WEED(PatchType.HERB, 267, 20, 5, 0, 3),
	TORSTOL(PatchType.HERB, 269, 20, 5, 0, 3),
	GOUTWEED(PatchType.HERB, 3261, 20, 5, 0, 2),
	/**
	 * Shares item 249 with GUAM; PatchType uses it only for the dead-herb range 170 to 172, where
	 * the varbit does not say which herb died.
	 */
	ANYHERB(PatchType.HERB, 249, 20, 5, 0, 3),
	/**
	 * Only fruit trees (45) and bushes (20) have a non-zero harvestGrowthTime; every other row has
	 * 0 there.
	 */
	APPLE(PatchType.FRUIT_TREE, 1955, 160, 7, 45, 7),
	BANANA(PatchType.FRUIT_TREE, 1963, 160, 7, 45, 7),
	ORANGE(PatchType.FRUIT_TREE, 2108, 160, 7, 45, 7),
	CURRY(PatchType.FRUIT_TREE, 5970, 160, 7, 45, 7),
	PINEAPPLE(PatchType.FRUIT_TREE, 2114, 160, 7, 45, 7),
	PAPAYA(PatchType.FRUIT_TREE, 5972, 160, 7, 45, 7),
	PALM(PatchType.FRUIT_TREE, 5974, 160, 7, 45, 7),
	DRAGONFRUIT(PatchType.FRUIT_TREE, 22929, 160, 7, 45, 7),
	TEAK(PatchType.HARDWOOD_TREE, 6333, 640, 8, 0, 0),
	MAHOGANY(PatchType.HARDWOOD_TREE, 6332, 640, 9, 0, 0),
	CAMPHOR(PatchType.HARDWOOD_TREE, 32904, 640, 9, 0, 0),
	IRONWOOD(PatchType.HARDWOOD_TREE, 32907, 640, 9, 0, 0),
	ROSEWOOD(PatchType.HARDWOOD_TREE, 32910, 640, 10, 0, 0),
	SEAWEED(PatchType.SEAWEED, 21504, 10, 5, 0, 4),
	GRAPE(PatchType.GRAPES, 1987, 5, 8, 0, 5),
	SPIRIT_TREE(PatchType.SPIRIT_TREE, 6063, 320, 13, 0, 0),
	/**
	 * The empty bins carry no item (-1), a growth time of 0 and a growing max stage of 1, so no
	 * timing can be derived from them.
	 */
	EMPTY_COMPOST_BIN(PatchType.COMPOST, -1, 0, 1, 0, 0),
	COMPOST(PatchType.COMPOST, 6032, 40, 3, 0, 15),
	SUPERCOMPOST(PatchType.COMPOST, 6034, 40, 3, 0, 15),
	/**
	 * Ultracompost has a growth time of 0, unlike the 40 of compost and supercompost; PatchType
	 * maps it only to HARVESTABLE values, never to FILLING or GROWING.
	 */
	ULTRACOMPOST(PatchType.COMPOST, 21483, 0, 3, 0, 15),
	ROTTEN_TOMATO(PatchType.COMPOST, 2518, 40, 3, 0, 15),
	EMPTY_BIG_COMPOST_BIN(PatchType.COMPOST, -1, 0, 1, 0, 0),
	/**
	 * The big bin's harvestableMaxStage is 30, twice the 15 of the normal bin, matching
	 * PatchType's GIANT_COMPOST ranges whose stages run from 0 to 29.
	 */
	GIANT_COMPOST(PatchType.GIANT_COMPOST, 6032, 40, 3, 0, 30),
	GIANT_SUPERCOMPOST(PatchType.GIANT_COMPOST, 6034, 40, 3, 0, 30),
	GIANT_ULTRACOMPOST(PatchType.GIANT_COMPOST, 21483, 0, 3, 0, 30),
	GIANT_ROTTEN_TOMATO(PatchType.GIANT_COMPOST, 2518, 40, 3, 0, 30);

	/**
	 * Null only for WEEDS and SCARECROW.
	 */
	private final PatchType patchType;
	/**
	 * The item, -1 where no item stands for it.
	 */
	private final int itemId;
	/**
	 * Minutes per growth stage.
	 */
	private final int growthTime;
	/**
	 * For most rows this is one more than the number of GROWING varbit values: POTATO's four
	 * values 6 to 9 give stages 0 to 3 against 5, and APPLE's six values 8 to 13 give stages 0 to
	 * 5 against 7.
	 */
	private final int growingMaxStage;
	/**
	 * Minutes per stage while harvestable, 0 where it does not regrow.
	 */
	private final int harvestGrowthTime;
	/**
	 * Most rows match the count of their harvestable varbit values: APPLE's 7 fits values 14 to 20
	 * (stages 0 to 6), COMPOST's 15 fits values 16 to 30, and GOUTWEED's 2 fits 196 and 197.
	 */
	private final int harvestableMaxStage;
}
