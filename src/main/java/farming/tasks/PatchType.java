/*
 * Describes each kind of farming patch by its PatchSlot, object name and tracked flag, and turns a
 * patch's varbit value into produce, crop state and stage. stateForVarbit walks one shared list of
 * value ranges in the order the static block added them and uses the first range whose type
 * matches and whose inclusive bounds hold the value. The stage is sign * value + offset: sign 1
 * counts up, -1 counts down and 0 fixes the stage at offset. The ranges sit in a nested holder
 * class that is filled on first use, and values that no range of the type covers give null.
 */
package farming.tasks;

import static farming.tasks.CropState.DEAD;
import static farming.tasks.CropState.DISEASED;
import static farming.tasks.CropState.EMPTY;
import static farming.tasks.CropState.FILLING;
import static farming.tasks.CropState.GROWING;
import static farming.tasks.CropState.HARVESTABLE;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A kind of farming patch, with the crop state that each value of its varbit stands for.
 */
@Getter
@RequiredArgsConstructor
public enum PatchType
{
	/**
	 * Allotment, herb, flower, bush, fruit tree and grapes have no object name and are not looked
	 * up by name.
	 */
	ALLOTMENT(PatchSlot.ALLOTMENT, null, false),
	HERB(PatchSlot.HERB, null, false),
	FLOWER(PatchSlot.FLOWER, null, false),
	BUSH(PatchSlot.BUSH, null, true),
	FRUIT_TREE(PatchSlot.FRUIT_TREE, null, true),
	/**
	 * The two tree types share the TREE slot, and seaweed shares SPECIAL with both compost bins,
	 * so FarmRegistry groups their patches together.
	 */
	HARDWOOD_TREE(PatchSlot.TREE, "Hardwood Trees", true),
	SPIRIT_TREE(PatchSlot.TREE, "Spirit Trees", true),
	SEAWEED(PatchSlot.SPECIAL, "Seaweed", false),
	GRAPES(PatchSlot.GRAPE, null, true),
	COMPOST(PatchSlot.SPECIAL, "Compost Bin", true),
	GIANT_COMPOST(PatchSlot.SPECIAL, "Big Compost Bin", true);

	private final PatchSlot slot;
	/**
	 * The game object's name, where the patch is looked up by name.
	 */
	private final String name;
	/**
	 * Whether the patch needs a health check before it can be harvested.
	 */
	private final boolean tracked;

	/**
	 * Herb, allotment, flower, bush, grapes and seaweed are plantable; fruit trees, both tree
	 * types and both compost bins are not.
	 */
	public boolean isPlantable()
	{
		switch (this)
		{
			case HERB:
			case ALLOTMENT:
			case FLOWER:
			case BUSH:
			case GRAPES:
			case SEAWEED:
				return true;
			default:
				return false;
		}
	}

	/**
	 * True for compost bins and trees, which the run never plants or composts.
	 */
	public boolean supportsWeeds()
	{
		// Defined as the negation of isPlantable, so the two always split the eleven types the
		// same way and a new type only needs adding to isPlantable's switch.
		return !isPlantable();
	}

	/**
	 * @return the state that the varbit value stands for, or null when it stands for none
	 */
	public PatchState2 stateForVarbit(int value)
	{
		// A linear scan over every range of every type; the first match wins, so a range added
		// earlier shadows any later range that overlaps it.
		for (Range range : Ranges.ALL)
		{
			if (range.type == this && value >= range.first && value <= range.last)
			{
				// For HERB value 9 the matching range is 8 to 10, GUAM, HARVESTABLE, sign -1,
				// offset 10, giving stage -9 + 10 = 1; value 8 gives 2 and value 10 gives 0.
				return new PatchState2(range.produce, range.state, range.sign * value + range.offset);
			}
		}

		return null;
	}

	/**
	 * Values first to last stand for the produce in the crop state, at stage sign * value + offset.
	 */
	@RequiredArgsConstructor
	private static final class Range
	{
		final PatchType type;
		/**
		 * first and last are both inclusive, so a range with first equal to last covers exactly
		 * one value.
		 */
		final int first;
		final int last;
		final CompostType produce;
		final CropState state;
		/**
		 * With sign 0 every value of the range gets the same stage, namely offset, as in the weed
		 * fillers that always report stage 3.
		 */
		final int sign;
		final int offset;
	}

	// Built on first use, once PatchType and CompostType are both loaded
	private static final class Ranges
	{
		/**
		 * Kept in insertion order, which is the order stateForVarbit checks.
		 */
		static final List<Range> ALL = new ArrayList<>();

		/**
		 * Only appends; it does not check for overlap with ranges already added.
		 */
		static void r(PatchType type, int first, int last, CompostType produce, CropState state, int sign, int offset)
		{
			ALL.add(new Range(type, first, last, produce, state, sign, offset));
		}

		/**
		 * Runs when stateForVarbit first touches Ranges, by which time every PatchType and
		 * CompostType constant already exists.
		 */
		static
		{
		// ALLOTMENT
		r(ALLOTMENT, 0, 3, CompostType.WEEDS, GROWING, -1, 3);
		// With the count-down range before it, weeds run from stage 3 at value 0 to stage 0 at
		// value 3, and values 4 and 5 hold stage 3.
		r(ALLOTMENT, 4, 5, CompostType.WEEDS, GROWING, 0, 3);
		// Value 6 gives potato stage 0 and value 9 stage 3; the harvestable range after it starts
		// again at stage 0 with value 10.
		r(ALLOTMENT, 6, 9, CompostType.POTATO, GROWING, 1, -6);
		r(ALLOTMENT, 10, 12, CompostType.POTATO, HARVESTABLE, 1, -10);
		r(ALLOTMENT, 13, 16, CompostType.ONION, GROWING, 1, -13);
		r(ALLOTMENT, 17, 19, CompostType.ONION, HARVESTABLE, 1, -17);
		r(ALLOTMENT, 20, 23, CompostType.CABBAGE, GROWING, 1, -20);
		r(ALLOTMENT, 24, 26, CompostType.CABBAGE, HARVESTABLE, 1, -24);
		r(ALLOTMENT, 27, 30, CompostType.TOMATO, GROWING, 1, -27);
		r(ALLOTMENT, 31, 33, CompostType.TOMATO, HARVESTABLE, 1, -31);
		// Sweetcorn grows over six values, 34 to 39, stages 0 to 5, two more than the four-value
		// crops above it.
		r(ALLOTMENT, 34, 39, CompostType.SWEETCORN, GROWING, 1, -34);
		r(ALLOTMENT, 40, 42, CompostType.SWEETCORN, HARVESTABLE, 1, -40);
		r(ALLOTMENT, 43, 48, CompostType.STRAWBERRY, GROWING, 1, -43);
		r(ALLOTMENT, 49, 51, CompostType.STRAWBERRY, HARVESTABLE, 1, -49);
		r(ALLOTMENT, 52, 59, CompostType.WATERMELON, GROWING, 1, -52);
		r(ALLOTMENT, 60, 62, CompostType.WATERMELON, HARVESTABLE, 1, -60);
		// Snape grass has no harvestable range here; its HARVESTABLE values sit further on, at 138
		// to 140.
		r(ALLOTMENT, 63, 69, CompostType.SNAPE_GRASS, GROWING, 1, -63);
		// A second growing block for each crop, 70 to 134, gives the same stages as the first,
		// such as 70 for potato stage 0, with weed fillers between the crops.
		r(ALLOTMENT, 70, 73, CompostType.POTATO, GROWING, 1, -70);
		r(ALLOTMENT, 74, 76, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 77, 80, CompostType.ONION, GROWING, 1, -77);
		r(ALLOTMENT, 81, 83, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 84, 87, CompostType.CABBAGE, GROWING, 1, -84);
		r(ALLOTMENT, 88, 90, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 91, 94, CompostType.TOMATO, GROWING, 1, -91);
		r(ALLOTMENT, 95, 97, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 98, 103, CompostType.SWEETCORN, GROWING, 1, -98);
		r(ALLOTMENT, 104, 106, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 107, 112, CompostType.STRAWBERRY, GROWING, 1, -107);
		r(ALLOTMENT, 113, 115, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 116, 123, CompostType.WATERMELON, GROWING, 1, -116);
		r(ALLOTMENT, 124, 127, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 128, 134, CompostType.SNAPE_GRASS, GROWING, 1, -128);
		// Diseased offsets are one less than the first value, so stages start at 1: value 135
		// gives potato stage 1 and 137 gives stage 3.
		r(ALLOTMENT, 135, 137, CompostType.POTATO, DISEASED, 1, -134);
		// Snape grass harvest falls between the potato and onion diseased ranges, out of crop
		// order, and counts up from stage 0 at value 138.
		r(ALLOTMENT, 138, 140, CompostType.SNAPE_GRASS, HARVESTABLE, 1, -138);
		r(ALLOTMENT, 141, 141, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 142, 144, CompostType.ONION, DISEASED, 1, -141);
		r(ALLOTMENT, 145, 148, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 149, 151, CompostType.CABBAGE, DISEASED, 1, -148);
		r(ALLOTMENT, 152, 155, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 156, 158, CompostType.TOMATO, DISEASED, 1, -155);
		r(ALLOTMENT, 159, 162, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 163, 167, CompostType.SWEETCORN, DISEASED, 1, -162);
		r(ALLOTMENT, 168, 171, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 172, 176, CompostType.STRAWBERRY, DISEASED, 1, -171);
		r(ALLOTMENT, 177, 180, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 181, 187, CompostType.WATERMELON, DISEASED, 1, -180);
		r(ALLOTMENT, 188, 192, CompostType.WEEDS, GROWING, 0, 3);
		// Dead snape grass starts at stage 1, with value 193 giving 1 and 195 giving 3.
		r(ALLOTMENT, 193, 195, CompostType.SNAPE_GRASS, DEAD, 1, -192);
		r(ALLOTMENT, 196, 198, CompostType.SNAPE_GRASS, DISEASED, 1, -195);
		r(ALLOTMENT, 199, 201, CompostType.POTATO, DEAD, 1, -198);
		// Continues snape grass disease from the range at 196 to 198 (stages 1 to 3): value 202
		// gives 4 and 204 gives 6.
		r(ALLOTMENT, 202, 204, CompostType.SNAPE_GRASS, DISEASED, 1, -198);
		r(ALLOTMENT, 205, 205, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 206, 208, CompostType.ONION, DEAD, 1, -205);
		// Continues dead snape grass after 193 to 195: value 209 gives stage 4 and 211 gives 6.
		r(ALLOTMENT, 209, 211, CompostType.SNAPE_GRASS, DEAD, 1, -205);
		r(ALLOTMENT, 212, 212, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 213, 215, CompostType.CABBAGE, DEAD, 1, -212);
		r(ALLOTMENT, 216, 219, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 220, 222, CompostType.TOMATO, DEAD, 1, -219);
		r(ALLOTMENT, 223, 226, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 227, 231, CompostType.SWEETCORN, DEAD, 1, -226);
		r(ALLOTMENT, 232, 235, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 236, 240, CompostType.STRAWBERRY, DEAD, 1, -235);
		r(ALLOTMENT, 241, 244, CompostType.WEEDS, GROWING, 0, 3);
		r(ALLOTMENT, 245, 251, CompostType.WATERMELON, DEAD, 1, -244);
		// The ALLOTMENT ranges join without a gap from 0 to 255, so any value in that span returns
		// a state.
		r(ALLOTMENT, 252, 255, CompostType.WEEDS, GROWING, 0, 3);
		// HERB
		r(HERB, 0, 3, CompostType.WEEDS, GROWING, -1, 3);
		// Herb growth counts up like the allotments, with value 4 giving stage 0 and value 7
		// giving stage 3.
		r(HERB, 4, 7, CompostType.GUAM, GROWING, 1, -4);
		// Herb harvest stages count down (sign -1), unlike the allotment harvest ranges that count
		// up.
		r(HERB, 8, 10, CompostType.GUAM, HARVESTABLE, -1, 10);
		r(HERB, 11, 14, CompostType.MARRENTILL, GROWING, 1, -11);
		r(HERB, 15, 17, CompostType.MARRENTILL, HARVESTABLE, -1, 17);
		r(HERB, 18, 21, CompostType.TARROMIN, GROWING, 1, -18);
		r(HERB, 22, 24, CompostType.TARROMIN, HARVESTABLE, -1, 24);
		r(HERB, 25, 28, CompostType.HARRALANDER, GROWING, 1, -25);
		r(HERB, 29, 31, CompostType.HARRALANDER, HARVESTABLE, -1, 31);
		r(HERB, 32, 35, CompostType.RANARR, GROWING, 1, -32);
		r(HERB, 36, 38, CompostType.RANARR, HARVESTABLE, -1, 38);
		r(HERB, 39, 42, CompostType.TOADFLAX, GROWING, 1, -39);
		r(HERB, 43, 45, CompostType.TOADFLAX, HARVESTABLE, -1, 45);
		r(HERB, 46, 49, CompostType.IRIT, GROWING, 1, -46);
		r(HERB, 50, 52, CompostType.IRIT, HARVESTABLE, -1, 52);
		r(HERB, 53, 56, CompostType.AVANTOE, GROWING, 1, -53);
		r(HERB, 57, 59, CompostType.AVANTOE, HARVESTABLE, -1, 59);
		// Huasca sits in the first herb block, between avantoe and the weed filler at 67, rather
		// than in order of the enum.
		r(HERB, 60, 63, CompostType.HUASCA, GROWING, 1, -60);
		r(HERB, 64, 66, CompostType.HUASCA, HARVESTABLE, -1, 66);
		r(HERB, 67, 67, CompostType.WEEDS, GROWING, 0, 3);
		r(HERB, 68, 71, CompostType.KWUARM, GROWING, 1, -68);
		r(HERB, 72, 74, CompostType.KWUARM, HARVESTABLE, -1, 74);
		r(HERB, 75, 78, CompostType.SNAPDRAGON, GROWING, 1, -75);
		r(HERB, 79, 81, CompostType.SNAPDRAGON, HARVESTABLE, -1, 81);
		r(HERB, 82, 85, CompostType.CADANTINE, GROWING, 1, -82);
		r(HERB, 86, 88, CompostType.CADANTINE, HARVESTABLE, -1, 88);
		r(HERB, 89, 92, CompostType.LANTADYME, GROWING, 1, -89);
		r(HERB, 93, 95, CompostType.LANTADYME, HARVESTABLE, -1, 95);
		r(HERB, 96, 99, CompostType.DWARF_WEED, GROWING, 1, -96);
		r(HERB, 100, 102, CompostType.DWARF_WEED, HARVESTABLE, -1, 102);
		r(HERB, 103, 106, CompostType.TORSTOL, GROWING, 1, -103);
		r(HERB, 107, 109, CompostType.TORSTOL, HARVESTABLE, -1, 109);
		// The herb diseased block starts at 128, so values 110 to 127 are in no HERB range and
		// stateForVarbit returns null for them.
		r(HERB, 128, 130, CompostType.GUAM, DISEASED, 1, -127);
		r(HERB, 131, 133, CompostType.MARRENTILL, DISEASED, 1, -130);
		r(HERB, 134, 136, CompostType.TARROMIN, DISEASED, 1, -133);
		r(HERB, 137, 139, CompostType.HARRALANDER, DISEASED, 1, -136);
		r(HERB, 140, 142, CompostType.RANARR, DISEASED, 1, -139);
		r(HERB, 143, 145, CompostType.TOADFLAX, DISEASED, 1, -142);
		r(HERB, 146, 148, CompostType.IRIT, DISEASED, 1, -145);
		r(HERB, 149, 151, CompostType.AVANTOE, DISEASED, 1, -148);
		r(HERB, 152, 154, CompostType.KWUARM, DISEASED, 1, -151);
		r(HERB, 155, 157, CompostType.SNAPDRAGON, DISEASED, 1, -154);
		r(HERB, 158, 160, CompostType.CADANTINE, DISEASED, 1, -157);
		r(HERB, 161, 163, CompostType.LANTADYME, DISEASED, 1, -160);
		r(HERB, 164, 166, CompostType.DWARF_WEED, DISEASED, 1, -163);
		r(HERB, 167, 169, CompostType.TORSTOL, DISEASED, 1, -166);
		// A dead herb is reported as ANYHERB at stages 1 to 3, whichever herb it was.
		r(HERB, 170, 172, CompostType.ANYHERB, DEAD, 1, -169);
		// Huasca's diseased range comes after the dead range, at 173 to 175, outside the order of
		// the other herbs.
		r(HERB, 173, 175, CompostType.HUASCA, DISEASED, 1, -172);
		r(HERB, 176, 191, CompostType.WEEDS, GROWING, 0, 3);
		r(HERB, 192, 195, CompostType.GOUTWEED, GROWING, 1, -192);
		// Goutweed's two harvest values count down: 196 gives stage 1 and 197 gives stage 0.
		r(HERB, 196, 197, CompostType.GOUTWEED, HARVESTABLE, -1, 197);
		r(HERB, 198, 200, CompostType.GOUTWEED, DISEASED, 1, -197);
		r(HERB, 201, 203, CompostType.GOUTWEED, DEAD, 1, -200);
		r(HERB, 204, 219, CompostType.WEEDS, GROWING, 0, 3);
		// Value 220 lies between this range and the one before, so it is not covered and returns
		// null for HERB.
		r(HERB, 221, 255, CompostType.WEEDS, GROWING, 0, 3);
		// FLOWER
		r(FLOWER, 0, 3, CompostType.WEEDS, GROWING, -1, 3);
		// A flower patch holds weeds at stage 3 for four values, 4 to 7, after the count-down at 0
		// to 3.
		r(FLOWER, 4, 7, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 8, 11, CompostType.MARIGOLD, GROWING, 1, -8);
		// Each flower's harvestable state is a single value at a fixed stage 0.
		r(FLOWER, 12, 12, CompostType.MARIGOLD, HARVESTABLE, 0, 0);
		r(FLOWER, 13, 16, CompostType.ROSEMARY, GROWING, 1, -13);
		r(FLOWER, 17, 17, CompostType.ROSEMARY, HARVESTABLE, 0, 0);
		r(FLOWER, 18, 21, CompostType.NASTURTIUM, GROWING, 1, -18);
		r(FLOWER, 22, 22, CompostType.NASTURTIUM, HARVESTABLE, 0, 0);
		r(FLOWER, 23, 26, CompostType.WOAD, GROWING, 1, -23);
		r(FLOWER, 27, 27, CompostType.WOAD, HARVESTABLE, 0, 0);
		r(FLOWER, 28, 31, CompostType.LIMPWURT, GROWING, 1, -28);
		r(FLOWER, 32, 32, CompostType.LIMPWURT, HARVESTABLE, 0, 0);
		// The scarecrow counts down from stage 2 at value 33 to 0 at 35, and value 36 holds it at
		// stage 0.
		r(FLOWER, 33, 35, CompostType.SCARECROW, GROWING, -1, 35);
		r(FLOWER, 36, 36, CompostType.SCARECROW, GROWING, 0, 0);
		r(FLOWER, 37, 40, CompostType.WHITE_LILY, GROWING, 1, -37);
		r(FLOWER, 41, 41, CompostType.WHITE_LILY, HARVESTABLE, 0, 0);
		r(FLOWER, 42, 71, CompostType.WEEDS, GROWING, 0, 3);
		// A second flower growing block begins here, giving the same stages as the first: value 72
		// is marigold stage 0.
		r(FLOWER, 72, 75, CompostType.MARIGOLD, GROWING, 1, -72);
		r(FLOWER, 76, 76, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 77, 80, CompostType.ROSEMARY, GROWING, 1, -77);
		r(FLOWER, 81, 81, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 82, 85, CompostType.NASTURTIUM, GROWING, 1, -82);
		r(FLOWER, 86, 86, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 87, 90, CompostType.WOAD, GROWING, 1, -87);
		r(FLOWER, 91, 91, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 92, 95, CompostType.LIMPWURT, GROWING, 1, -92);
		r(FLOWER, 96, 100, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 101, 104, CompostType.WHITE_LILY, GROWING, 1, -101);
		r(FLOWER, 105, 136, CompostType.WEEDS, GROWING, 0, 3);
		// Flower diseased stages start at 1, so value 137 gives marigold stage 1 and 139 gives
		// stage 3.
		r(FLOWER, 137, 139, CompostType.MARIGOLD, DISEASED, 1, -136);
		r(FLOWER, 140, 141, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 142, 144, CompostType.ROSEMARY, DISEASED, 1, -141);
		r(FLOWER, 145, 146, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 147, 149, CompostType.NASTURTIUM, DISEASED, 1, -146);
		r(FLOWER, 150, 151, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 152, 154, CompostType.WOAD, DISEASED, 1, -151);
		r(FLOWER, 155, 156, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 157, 159, CompostType.LIMPWURT, DISEASED, 1, -156);
		r(FLOWER, 160, 165, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 166, 168, CompostType.WHITE_LILY, DISEASED, 1, -165);
		r(FLOWER, 169, 200, CompostType.WEEDS, GROWING, 0, 3);
		// Dead flowers span four values with stages 1 to 4, one more than the diseased ranges.
		r(FLOWER, 201, 204, CompostType.MARIGOLD, DEAD, 1, -200);
		r(FLOWER, 205, 205, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 206, 209, CompostType.ROSEMARY, DEAD, 1, -205);
		r(FLOWER, 210, 210, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 211, 214, CompostType.NASTURTIUM, DEAD, 1, -210);
		r(FLOWER, 215, 215, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 216, 219, CompostType.WOAD, DEAD, 1, -215);
		r(FLOWER, 220, 220, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 221, 224, CompostType.LIMPWURT, DEAD, 1, -220);
		r(FLOWER, 225, 229, CompostType.WEEDS, GROWING, 0, 3);
		r(FLOWER, 230, 233, CompostType.WHITE_LILY, DEAD, 1, -229);
		// The FLOWER ranges cover every value 0 to 255 without a gap.
		r(FLOWER, 234, 255, CompostType.WEEDS, GROWING, 0, 3);
		// BUSH
		r(BUSH, 0, 3, CompostType.WEEDS, GROWING, -1, 3);
		r(BUSH, 4, 4, CompostType.WEEDS, GROWING, 0, 3);
		// Redberries grow over values 5 to 9 (stages 0 to 4), and their harvest stages count up
		// from 0 at value 10.
		r(BUSH, 5, 9, CompostType.REDBERRIES, GROWING, 1, -5);
		r(BUSH, 10, 14, CompostType.REDBERRIES, HARVESTABLE, 1, -10);
		r(BUSH, 15, 20, CompostType.CADAVABERRIES, GROWING, 1, -15);
		r(BUSH, 21, 25, CompostType.CADAVABERRIES, HARVESTABLE, 1, -21);
		r(BUSH, 26, 32, CompostType.DWELLBERRIES, GROWING, 1, -26);
		r(BUSH, 33, 37, CompostType.DWELLBERRIES, HARVESTABLE, 1, -33);
		r(BUSH, 38, 45, CompostType.JANGERBERRIES, GROWING, 1, -38);
		r(BUSH, 46, 50, CompostType.JANGERBERRIES, HARVESTABLE, 1, -46);
		r(BUSH, 51, 58, CompostType.WHITEBERRIES, GROWING, 1, -51);
		r(BUSH, 59, 63, CompostType.WHITEBERRIES, HARVESTABLE, 1, -59);
		r(BUSH, 64, 69, CompostType.WEEDS, GROWING, 0, 3);
		// Bush diseased ranges start at stage 1: value 70 gives redberries stage 1 and 74 gives
		// stage 5.
		r(BUSH, 70, 74, CompostType.REDBERRIES, DISEASED, 1, -69);
		r(BUSH, 75, 79, CompostType.WEEDS, GROWING, 0, 3);
		r(BUSH, 80, 85, CompostType.CADAVABERRIES, DISEASED, 1, -79);
		r(BUSH, 86, 90, CompostType.WEEDS, GROWING, 0, 3);
		r(BUSH, 91, 97, CompostType.DWELLBERRIES, DISEASED, 1, -90);
		r(BUSH, 98, 102, CompostType.WEEDS, GROWING, 0, 3);
		r(BUSH, 103, 110, CompostType.JANGERBERRIES, DISEASED, 1, -102);
		r(BUSH, 111, 115, CompostType.WEEDS, GROWING, 0, 3);
		r(BUSH, 116, 123, CompostType.WHITEBERRIES, DISEASED, 1, -115);
		r(BUSH, 124, 133, CompostType.WEEDS, GROWING, 0, 3);
		r(BUSH, 134, 138, CompostType.REDBERRIES, DEAD, 1, -133);
		r(BUSH, 139, 143, CompostType.WEEDS, GROWING, 0, 3);
		r(BUSH, 144, 149, CompostType.CADAVABERRIES, DEAD, 1, -143);
		r(BUSH, 150, 154, CompostType.WEEDS, GROWING, 0, 3);
		r(BUSH, 155, 161, CompostType.DWELLBERRIES, DEAD, 1, -154);
		r(BUSH, 162, 166, CompostType.WEEDS, GROWING, 0, 3);
		r(BUSH, 167, 174, CompostType.JANGERBERRIES, DEAD, 1, -166);
		r(BUSH, 175, 179, CompostType.WEEDS, GROWING, 0, 3);
		r(BUSH, 180, 187, CompostType.WHITEBERRIES, DEAD, 1, -179);
		r(BUSH, 188, 196, CompostType.WEEDS, GROWING, 0, 3);
		// Poison ivy's growing, harvestable, diseased and dead ranges follow one another directly,
		// with no weed filler between them.
		r(BUSH, 197, 204, CompostType.POISON_IVY, GROWING, 1, -197);
		r(BUSH, 205, 209, CompostType.POISON_IVY, HARVESTABLE, 1, -205);
		r(BUSH, 210, 216, CompostType.POISON_IVY, DISEASED, 1, -209);
		r(BUSH, 217, 224, CompostType.POISON_IVY, DEAD, 1, -216);
		// A single value that holds poison ivy diseased at a fixed stage 8.
		r(BUSH, 225, 225, CompostType.POISON_IVY, DISEASED, 0, 8);
		r(BUSH, 226, 249, CompostType.WEEDS, GROWING, 0, 3);
		// The last six values each fix one bush at a set growing stage: redberries 5,
		// cadavaberries 6, dwellberries 7, and jangerberries, whiteberries and poison ivy 8.
		r(BUSH, 250, 250, CompostType.REDBERRIES, GROWING, 0, 5);
		r(BUSH, 251, 251, CompostType.CADAVABERRIES, GROWING, 0, 6);
		r(BUSH, 252, 252, CompostType.DWELLBERRIES, GROWING, 0, 7);
		r(BUSH, 253, 253, CompostType.JANGERBERRIES, GROWING, 0, 8);
		r(BUSH, 254, 254, CompostType.WHITEBERRIES, GROWING, 0, 8);
		r(BUSH, 255, 255, CompostType.POISON_IVY, GROWING, 0, 8);
		// FRUIT_TREE
		r(FRUIT_TREE, 0, 3, CompostType.WEEDS, GROWING, -1, 3);
		r(FRUIT_TREE, 4, 7, CompostType.WEEDS, GROWING, 0, 3);
		// Each fruit tree follows one layout: six growing values (stages 0 to 5), seven
		// harvestable (0 to 6), six diseased and six dead (1 to 6), then one value harvestable at
		// 0 and one growing at 6.
		r(FRUIT_TREE, 8, 13, CompostType.APPLE, GROWING, 1, -8);
		r(FRUIT_TREE, 14, 20, CompostType.APPLE, HARVESTABLE, 1, -14);
		r(FRUIT_TREE, 21, 26, CompostType.APPLE, DISEASED, 1, -20);
		r(FRUIT_TREE, 27, 32, CompostType.APPLE, DEAD, 1, -26);
		r(FRUIT_TREE, 33, 33, CompostType.APPLE, HARVESTABLE, 0, 0);
		r(FRUIT_TREE, 34, 34, CompostType.APPLE, GROWING, 0, 6);
		r(FRUIT_TREE, 35, 40, CompostType.BANANA, GROWING, 1, -35);
		r(FRUIT_TREE, 41, 47, CompostType.BANANA, HARVESTABLE, 1, -41);
		r(FRUIT_TREE, 48, 53, CompostType.BANANA, DISEASED, 1, -47);
		r(FRUIT_TREE, 54, 59, CompostType.BANANA, DEAD, 1, -53);
		r(FRUIT_TREE, 60, 60, CompostType.BANANA, HARVESTABLE, 0, 0);
		r(FRUIT_TREE, 61, 61, CompostType.BANANA, GROWING, 0, 6);
		r(FRUIT_TREE, 62, 71, CompostType.WEEDS, GROWING, 0, 3);
		r(FRUIT_TREE, 72, 77, CompostType.ORANGE, GROWING, 1, -72);
		r(FRUIT_TREE, 78, 84, CompostType.ORANGE, HARVESTABLE, 1, -78);
		r(FRUIT_TREE, 85, 89, CompostType.ORANGE, DISEASED, 1, -84);
		// Orange disease is split: values 85 to 89 give stages 1 to 5 and value 90 gives a fixed
		// 6, the same stages the other trees get from one range.
		r(FRUIT_TREE, 90, 90, CompostType.ORANGE, DISEASED, 0, 6);
		r(FRUIT_TREE, 91, 96, CompostType.ORANGE, DEAD, 1, -90);
		r(FRUIT_TREE, 97, 97, CompostType.ORANGE, HARVESTABLE, 0, 0);
		r(FRUIT_TREE, 98, 98, CompostType.ORANGE, GROWING, 0, 6);
		r(FRUIT_TREE, 99, 104, CompostType.CURRY, GROWING, 1, -99);
		r(FRUIT_TREE, 105, 111, CompostType.CURRY, HARVESTABLE, 1, -105);
		r(FRUIT_TREE, 112, 117, CompostType.CURRY, DISEASED, 1, -111);
		r(FRUIT_TREE, 118, 123, CompostType.CURRY, DEAD, 1, -117);
		r(FRUIT_TREE, 124, 124, CompostType.CURRY, HARVESTABLE, 0, 0);
		r(FRUIT_TREE, 125, 125, CompostType.CURRY, GROWING, 0, 6);
		r(FRUIT_TREE, 126, 135, CompostType.WEEDS, GROWING, 0, 3);
		r(FRUIT_TREE, 136, 141, CompostType.PINEAPPLE, GROWING, 1, -136);
		r(FRUIT_TREE, 142, 148, CompostType.PINEAPPLE, HARVESTABLE, 1, -142);
		r(FRUIT_TREE, 149, 154, CompostType.PINEAPPLE, DISEASED, 1, -148);
		r(FRUIT_TREE, 155, 160, CompostType.PINEAPPLE, DEAD, 1, -154);
		r(FRUIT_TREE, 161, 161, CompostType.PINEAPPLE, HARVESTABLE, 0, 0);
		r(FRUIT_TREE, 162, 162, CompostType.PINEAPPLE, GROWING, 0, 6);
		r(FRUIT_TREE, 163, 168, CompostType.PAPAYA, GROWING, 1, -163);
		r(FRUIT_TREE, 169, 175, CompostType.PAPAYA, HARVESTABLE, 1, -169);
		r(FRUIT_TREE, 176, 181, CompostType.PAPAYA, DISEASED, 1, -175);
		r(FRUIT_TREE, 182, 187, CompostType.PAPAYA, DEAD, 1, -181);
		r(FRUIT_TREE, 188, 188, CompostType.PAPAYA, HARVESTABLE, 0, 0);
		r(FRUIT_TREE, 189, 189, CompostType.PAPAYA, GROWING, 0, 6);
		r(FRUIT_TREE, 190, 199, CompostType.WEEDS, GROWING, 0, 3);
		r(FRUIT_TREE, 200, 205, CompostType.PALM, GROWING, 1, -200);
		r(FRUIT_TREE, 206, 212, CompostType.PALM, HARVESTABLE, 1, -206);
		r(FRUIT_TREE, 213, 218, CompostType.PALM, DISEASED, 1, -212);
		r(FRUIT_TREE, 219, 224, CompostType.PALM, DEAD, 1, -218);
		r(FRUIT_TREE, 225, 225, CompostType.PALM, HARVESTABLE, 0, 0);
		r(FRUIT_TREE, 226, 226, CompostType.PALM, GROWING, 0, 6);
		r(FRUIT_TREE, 227, 232, CompostType.DRAGONFRUIT, GROWING, 1, -227);
		r(FRUIT_TREE, 233, 239, CompostType.DRAGONFRUIT, HARVESTABLE, 1, -233);
		r(FRUIT_TREE, 240, 245, CompostType.DRAGONFRUIT, DISEASED, 1, -239);
		r(FRUIT_TREE, 246, 251, CompostType.DRAGONFRUIT, DEAD, 1, -245);
		r(FRUIT_TREE, 252, 252, CompostType.DRAGONFRUIT, HARVESTABLE, 0, 0);
		r(FRUIT_TREE, 253, 253, CompostType.DRAGONFRUIT, GROWING, 0, 6);
		// The FRUIT_TREE ranges cover every value 0 to 255 without a gap.
		r(FRUIT_TREE, 254, 255, CompostType.WEEDS, GROWING, 0, 3);
		// HARDWOOD_TREE
		r(HARDWOOD_TREE, 0, 3, CompostType.WEEDS, GROWING, -1, 3);
		r(HARDWOOD_TREE, 4, 7, CompostType.WEEDS, GROWING, 0, 3);
		// Teak grows over values 8 to 14 (stages 0 to 6), value 15 fixes stage 7, and values 16
		// and 17 both give harvestable stage 0.
		r(HARDWOOD_TREE, 8, 14, CompostType.TEAK, GROWING, 1, -8);
		r(HARDWOOD_TREE, 15, 15, CompostType.TEAK, GROWING, 0, 7);
		r(HARDWOOD_TREE, 16, 16, CompostType.TEAK, HARVESTABLE, 0, 0);
		r(HARDWOOD_TREE, 17, 17, CompostType.TEAK, HARVESTABLE, 0, 0);
		// Diseased teak starts at stage 1 at value 18, with dead teak at 24 starting at 1 as well.
		r(HARDWOOD_TREE, 18, 23, CompostType.TEAK, DISEASED, 1, -17);
		r(HARDWOOD_TREE, 24, 29, CompostType.TEAK, DEAD, 1, -23);
		r(HARDWOOD_TREE, 30, 37, CompostType.MAHOGANY, GROWING, 1, -30);
		r(HARDWOOD_TREE, 38, 38, CompostType.MAHOGANY, GROWING, 0, 8);
		r(HARDWOOD_TREE, 39, 39, CompostType.MAHOGANY, HARVESTABLE, 0, 0);
		r(HARDWOOD_TREE, 40, 40, CompostType.MAHOGANY, HARVESTABLE, 0, 0);
		r(HARDWOOD_TREE, 41, 47, CompostType.MAHOGANY, DISEASED, 1, -40);
		r(HARDWOOD_TREE, 48, 54, CompostType.MAHOGANY, DEAD, 1, -47);
		r(HARDWOOD_TREE, 55, 62, CompostType.CAMPHOR, GROWING, 1, -55);
		r(HARDWOOD_TREE, 63, 63, CompostType.CAMPHOR, GROWING, 0, 8);
		r(HARDWOOD_TREE, 64, 64, CompostType.CAMPHOR, HARVESTABLE, 0, 0);
		r(HARDWOOD_TREE, 65, 65, CompostType.CAMPHOR, HARVESTABLE, 0, 0);
		r(HARDWOOD_TREE, 66, 72, CompostType.CAMPHOR, DISEASED, 1, -65);
		r(HARDWOOD_TREE, 73, 79, CompostType.CAMPHOR, DEAD, 1, -72);
		r(HARDWOOD_TREE, 80, 87, CompostType.IRONWOOD, GROWING, 1, -80);
		r(HARDWOOD_TREE, 88, 88, CompostType.IRONWOOD, GROWING, 0, 8);
		r(HARDWOOD_TREE, 89, 89, CompostType.IRONWOOD, HARVESTABLE, 0, 0);
		r(HARDWOOD_TREE, 90, 90, CompostType.IRONWOOD, HARVESTABLE, 0, 0);
		r(HARDWOOD_TREE, 91, 97, CompostType.IRONWOOD, DISEASED, 1, -90);
		r(HARDWOOD_TREE, 98, 104, CompostType.IRONWOOD, DEAD, 1, -97);
		// Rosewood grows over nine values, 105 to 113, and value 114 fixes stage 9.
		r(HARDWOOD_TREE, 105, 113, CompostType.ROSEWOOD, GROWING, 1, -105);
		r(HARDWOOD_TREE, 114, 114, CompostType.ROSEWOOD, GROWING, 0, 9);
		r(HARDWOOD_TREE, 115, 115, CompostType.ROSEWOOD, HARVESTABLE, 0, 0);
		r(HARDWOOD_TREE, 116, 116, CompostType.ROSEWOOD, HARVESTABLE, 0, 0);
		r(HARDWOOD_TREE, 117, 124, CompostType.ROSEWOOD, DISEASED, 1, -116);
		r(HARDWOOD_TREE, 125, 132, CompostType.ROSEWOOD, DEAD, 1, -124);
		// One filler covers every value past the last rosewood range.
		r(HARDWOOD_TREE, 133, 255, CompostType.WEEDS, GROWING, 0, 3);
		// SPIRIT_TREE
		r(SPIRIT_TREE, 0, 3, CompostType.WEEDS, GROWING, -1, 3);
		r(SPIRIT_TREE, 4, 7, CompostType.WEEDS, GROWING, 0, 3);
		// The spirit tree grows over twelve values, 8 to 19 (stages 0 to 11), and both 20 and 44
		// fix stage 12.
		r(SPIRIT_TREE, 8, 19, CompostType.SPIRIT_TREE, GROWING, 1, -8);
		r(SPIRIT_TREE, 20, 20, CompostType.SPIRIT_TREE, GROWING, 0, 12);
		r(SPIRIT_TREE, 21, 31, CompostType.SPIRIT_TREE, DISEASED, 1, -20);
		r(SPIRIT_TREE, 32, 43, CompostType.SPIRIT_TREE, DEAD, 1, -31);
		r(SPIRIT_TREE, 44, 44, CompostType.SPIRIT_TREE, GROWING, 0, 12);
		// SPIRIT_TREE ranges end at 63, so any value above that returns null.
		r(SPIRIT_TREE, 45, 63, CompostType.WEEDS, GROWING, 0, 3);
		// SEAWEED
		r(SEAWEED, 0, 3, CompostType.WEEDS, GROWING, -1, 3);
		// Seaweed grows over values 4 to 7 (stages 0 to 3), is harvestable at 8 to 10 (stages 0 to
		// 2), and is diseased and dead at stages 1 to 3.
		r(SEAWEED, 4, 7, CompostType.SEAWEED, GROWING, 1, -4);
		r(SEAWEED, 8, 10, CompostType.SEAWEED, HARVESTABLE, 1, -8);
		r(SEAWEED, 11, 13, CompostType.SEAWEED, DISEASED, 1, -10);
		r(SEAWEED, 14, 16, CompostType.SEAWEED, DEAD, 1, -13);
		r(SEAWEED, 17, 255, CompostType.WEEDS, GROWING, 0, 3);
		// GRAPES
		r(GRAPES, 0, 1, CompostType.WEEDS, GROWING, 0, 3);
		r(GRAPES, 2, 9, CompostType.GRAPE, GROWING, 1, -2);
		// Growth runs over values 2 to 9 (stages 0 to 7) and value 10 holds stage 7 again.
		r(GRAPES, 10, 10, CompostType.GRAPE, GROWING, 0, 7);
		// The GRAPES ranges stop at 15, so any higher value returns null.
		r(GRAPES, 11, 15, CompostType.GRAPE, HARVESTABLE, 1, -11);
		// COMPOST
		r(COMPOST, 0, 0, CompostType.EMPTY_COMPOST_BIN, EMPTY, 0, 0);
		// Filling and harvestable values each span 15 stages, 0 to 14: value 1 is filling stage 0
		// and 16 is harvestable stage 0.
		r(COMPOST, 1, 15, CompostType.COMPOST, FILLING, 1, -1);
		r(COMPOST, 16, 30, CompostType.COMPOST, HARVESTABLE, 1, -16);
		// Values 31 and 32 are compost growing stages 0 and 1, and value 94 fixes stage 2.
		r(COMPOST, 31, 31, CompostType.COMPOST, GROWING, 1, -31);
		r(COMPOST, 32, 32, CompostType.COMPOST, GROWING, 1, -31);
		r(COMPOST, 33, 47, CompostType.SUPERCOMPOST, FILLING, 1, -33);
		r(COMPOST, 48, 62, CompostType.SUPERCOMPOST, HARVESTABLE, 1, -48);
		r(COMPOST, 94, 94, CompostType.COMPOST, GROWING, 0, 2);
		// Supercompost growing matches compost: 95 and 96 give stages 0 and 1, and 126 gives 2.
		r(COMPOST, 95, 95, CompostType.SUPERCOMPOST, GROWING, 1, -95);
		r(COMPOST, 96, 96, CompostType.SUPERCOMPOST, GROWING, 1, -95);
		r(COMPOST, 126, 126, CompostType.SUPERCOMPOST, GROWING, 0, 2);
		// Values between the listed compost ranges, such as 63 to 93, 97 to 125 and 127 to 128,
		// return null.
		r(COMPOST, 129, 143, CompostType.ROTTEN_TOMATO, FILLING, 1, -129);
		r(COMPOST, 144, 158, CompostType.ROTTEN_TOMATO, HARVESTABLE, 1, -144);
		r(COMPOST, 159, 160, CompostType.ROTTEN_TOMATO, GROWING, 1, -159);
		// Ultracompost appears only as harvestable, values 176 to 190 giving stages 0 to 14;
		// COMPOST values above 190 return null.
		r(COMPOST, 176, 190, CompostType.ULTRACOMPOST, HARVESTABLE, 1, -176);
		// GIANT_COMPOST
		r(GIANT_COMPOST, 0, 0, CompostType.EMPTY_BIG_COMPOST_BIN, EMPTY, 0, 0);
		// The big bin's first compost fill covers stages 0 to 14; the range from 63 to 77
		// continues it at stages 15 to 29.
		r(GIANT_COMPOST, 1, 15, CompostType.GIANT_COMPOST, FILLING, 1, -1);
		r(GIANT_COMPOST, 16, 30, CompostType.GIANT_COMPOST, HARVESTABLE, 1, -16);
		r(GIANT_COMPOST, 33, 47, CompostType.GIANT_SUPERCOMPOST, FILLING, 1, -33);
		r(GIANT_COMPOST, 48, 62, CompostType.GIANT_SUPERCOMPOST, HARVESTABLE, 1, -48);
		// Offset -48 carries on from the earlier fill: value 63 gives stage 15 and 77 gives 29.
		r(GIANT_COMPOST, 63, 77, CompostType.GIANT_COMPOST, FILLING, 1, -48);
		// Likewise harvest continues at stages 15 to 29: value 78 gives 15.
		r(GIANT_COMPOST, 78, 92, CompostType.GIANT_COMPOST, HARVESTABLE, 1, -63);
		r(GIANT_COMPOST, 93, 93, CompostType.GIANT_COMPOST, GROWING, 0, 2);
		// Big-bin supercompost growing takes three values, 97 to 99, stages 0 to 2.
		r(GIANT_COMPOST, 97, 99, CompostType.GIANT_SUPERCOMPOST, GROWING, 1, -97);
		// Continues supercompost harvest from 48 to 62: value 100 gives stage 15 and 114 gives 29.
		r(GIANT_COMPOST, 100, 114, CompostType.GIANT_SUPERCOMPOST, HARVESTABLE, 1, -85);
		r(GIANT_COMPOST, 127, 128, CompostType.GIANT_COMPOST, GROWING, 1, -127);
		r(GIANT_COMPOST, 129, 143, CompostType.GIANT_ROTTEN_TOMATO, FILLING, 1, -129);
		r(GIANT_COMPOST, 144, 158, CompostType.GIANT_ROTTEN_TOMATO, HARVESTABLE, 1, -144);
		r(GIANT_COMPOST, 159, 160, CompostType.GIANT_ROTTEN_TOMATO, GROWING, 1, -159);
		// Continues supercompost filling from 33 to 47 with stages 15 to 29: value 161 gives 15.
		r(GIANT_COMPOST, 161, 175, CompostType.GIANT_SUPERCOMPOST, FILLING, 1, -146);
		// Ultracompost harvest spans all 30 stages in one range, 176 giving 0 and 205 giving 29.
		r(GIANT_COMPOST, 176, 205, CompostType.GIANT_ULTRACOMPOST, HARVESTABLE, 1, -176);
		// Continues rotten tomato harvest from 144 to 158: value 207 gives stage 15 and 221 gives
		// 29.
		r(GIANT_COMPOST, 207, 221, CompostType.GIANT_ROTTEN_TOMATO, HARVESTABLE, 1, -192);
		r(GIANT_COMPOST, 222, 222, CompostType.GIANT_ROTTEN_TOMATO, GROWING, 0, 2);
		// Continues rotten tomato filling from 129 to 143: value 223 gives stage 15 and 237 gives
		// 29; values above 237 return null.
		r(GIANT_COMPOST, 223, 237, CompostType.GIANT_ROTTEN_TOMATO, FILLING, 1, -208);
		}
	}
}
