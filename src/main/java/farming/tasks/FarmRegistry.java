/*
 * Builds every farming region and its patches once, in the constructor, through add, which files
 * each region three ways: under its main and extra map region ids, under the run location whose
 * region id equals its main id, and by the slot of each of its patches. findRegions narrows by the
 * point's region id and then asks each candidate whether it holds the point. Several regions
 * receive this registry while it is still being built, so anything they read from it during
 * construction sees only the regions added before them.
 */
package farming.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

/**
 * Every farming region with its patches.
 */
@Singleton
public class FarmRegistry
{
	/**
	 * The region of each run location, by region id.
	 */
	@Getter
	private final Map<PatchLocation, PatchLocation2> regions = new EnumMap<>(PatchLocation.class);
	/**
	 * Each slot's patches from all regions, kept in the order add saw them, so ALLOTMENT begins
	 * with Ardougne's North and South allotments.
	 */
	@Getter
	private final Map<PatchSlot, Set<FarmingPatch>> slotPatches = new EnumMap<>(PatchSlot.class);
	/**
	 * A list per map region id, because an id can belong to more than one region: 12083 holds both
	 * Falador and Port Sarim's extra id, and 11317 holds Catherby's boxed region and its
	 * fruit-tree strip.
	 */
	private final Map<Integer, List<PatchLocation2>> byRegionId = new HashMap<>();
	/**
	 * The Farming Guild.
	 */
	@Getter
	private final PatchLocation2 farmingGuild;

	/**
	 * The order of the add calls sets the order of each byRegionId list and of each slotPatches
	 * set, and regions keeps whichever region was put last for a run location.
	 */
	@Inject
	FarmRegistry()
	{
		add(new PatchLocation2("Ardougne", 10548, true, herbRun("North", "South", 2665)));
		// The boxed Catherby region's main id 11062 matches CATHERBY, while the strip below uses
		// 11317, which matches no run location, so the strip is found only through findRegions.
		add(new BoxedPatchLocation(this, "Catherby", 11062, true, herbRun("North", "South", 2664)),
			11061, 11318, 11317);
		add(new StripPatchLocation(this, "Catherby", 11317, true,
			new FarmingPatch("", 4771, PatchType.FRUIT_TREE, 2670)));
		add(new NorthernPatchLocation(this, "Falador", 12083, true, herbRun("North West", "South East", 2663)));
		// 14651 matches no run location, so Fossil Island is not in regions; findRegions reaches
		// it under its main id and eight extra ids.
		add(new ComplexPatchLocation(this, "Fossil Island", 14651, true,
				new FarmingPatch("East", 4771, PatchType.HARDWOOD_TREE, 7754),
				new FarmingPatch("Middle", 4772, PatchType.HARDWOOD_TREE, 7755),
				new FarmingPatch("West", 4773, PatchType.HARDWOOD_TREE, 7756)),
			14907, 14908, 15164, 14652, 14906, 14650, 15162, 15163);
		// 15008 matches FOSSIL_ISLAND_UNDERWATER, so this seaweed region is what regions returns
		// for that location.
		add(new PatchLocation2("Seaweed", 15008, true,
			new FarmingPatch("North", 4771, PatchType.SEAWEED, 7758),
			new FarmingPatch("South", 4772, PatchType.SEAWEED, 7758)));
		add(new PatchLocation2("Harmony", 15148, true,
			new FarmingPatch("", 4771, PatchType.ALLOTMENT),
			new FarmingPatch("", 4772, PatchType.HERB)));
		// 6967 matches HOSIDIUS; the spirit tree is appended after the five herb-run patches,
		// giving six patches in all.
		add(new PatchLocation2("Kourend", 6967, true, herbRun("North East", "South West", 6921,
			new FarmingPatch("", 7904, PatchType.SPIRIT_TREE, 6814))), 6711);

		// Twelve vine patches: iteration i fills East i+1 at varbit 4953+i and West i+1 at 4959+i,
		// so i=0 gives East 1 on 4953 and West 1 on 4959, and i=5 gives East 6 on 4958 and West 6
		// on 4964.
		final FarmingPatch[] grapes = new FarmingPatch[12];
		for (int i = 0; i < 6; i++)
		{
			grapes[i] = new FarmingPatch("East " + (i + 1), 4953 + i, PatchType.GRAPES);
			grapes[i + 6] = new FarmingPatch("West " + (i + 1), 4959 + i, PatchType.GRAPES);
		}
		// 7223 matches GRAPE_VINE_KOUREND, so it does not replace the Hosidius entry even though
		// both regions are named Kourend.
		add(new PatchLocation2("Kourend", 7223, true, grapes));

		add(new PatchLocation2("Morytania", 14391, true, herbRun("North West", "South East", 2666)), 14390);
		// 12082 matches no run location; the extra id 12083 puts this region beside Falador in the
		// same byRegionId list, where containsPoint tells them apart.
		add(new SouthernPatchLocation(this, "Port Sarim", 12082, true,
			new FarmingPatch("", 4771, PatchType.SPIRIT_TREE, 2684)), 12083);
		add(new PatchLocation2("Troll Stronghold", 11321, true, new FarmingPatch("", 4771, PatchType.HERB)));
		add(new PatchLocation2("Weiss", 11325, true, new FarmingPatch("", 4771, PatchType.HERB)));
		// add returns the region it was given, so the field holds the same object that regions has
		// under FARMING_GUILD.
		farmingGuild = add(new PatchLocation2("Farming Guild", 4922, true,
				new FarmingPatch("", 4775, PatchType.HERB),
				new FarmingPatch("", 4772, PatchType.BUSH, 8535),
				new FarmingPatch("", 7906, PatchType.FLOWER),
				new FarmingPatch("North", 4773, PatchType.ALLOTMENT, 8535),
				new FarmingPatch("South", 4774, PatchType.ALLOTMENT, 8535),
				new FarmingPatch("", 7912, PatchType.GIANT_COMPOST),
				new FarmingPatch("", 4771, PatchType.SPIRIT_TREE, 8537),
				new FarmingPatch("", 7909, PatchType.FRUIT_TREE, 8533)),
			5177, 5178, 5179, 4921, 4923, 4665, 4666, 4667);
	}

	/**
	 * @return the regions registered for the point's map region that hold the point
	 */
	public Collection<PatchLocation2> findRegions(WorldPoint point)
	{
		// An unknown region id gives an empty list rather than null, and a point inside several
		// regions of the same id returns all of them, in registration order.
		return byRegionId.getOrDefault(point.getRegionID(), List.of()).stream()
			.filter(region -> region.containsPoint(point))
			.collect(Collectors.toList());
	}

	/**
	 * The two allotments, flower, herb and compost bin of a herb run stop, and any other patches.
	 */
	private static FarmingPatch[] herbRun(String first, String second, int farmer, FarmingPatch... others)
	{
		// Every herb-run stop uses varbits 4771 to 4775 in this fixed order, and only the two
		// allotments carry the farmer argument.
		final List<FarmingPatch> patches = new ArrayList<>(List.of(
			new FarmingPatch(first, 4771, PatchType.ALLOTMENT, farmer),
			new FarmingPatch(second, 4772, PatchType.ALLOTMENT, farmer),
			new FarmingPatch("", 4773, PatchType.FLOWER),
			new FarmingPatch("", 4774, PatchType.HERB),
			new FarmingPatch("", 4775, PatchType.COMPOST)));
		// Extra patches come after the five standard ones, so slotPatches sees them last for that
		// region.
		patches.addAll(List.of(others));
		return patches.toArray(new FarmingPatch[0]);
	}

	private PatchLocation2 add(PatchLocation2 region, int... extraRegionIds)
	{
		// The main id is filed before the extras, which keeps each list in add-call order.
		byRegionId.computeIfAbsent(region.getRegionId(), id -> new ArrayList<>()).add(region);
		for (int id : extraRegionIds)
		{
			byRegionId.computeIfAbsent(id, key -> new ArrayList<>()).add(region);
		}

		// Only the main region id is matched against the run locations; extra ids never place a
		// region in regions.
		final PatchLocation runLocation = PatchLocation.findByRegion(region.getRegionId());
		if (runLocation != null)
		{
			regions.put(runLocation, region);
		}

		for (FarmingPatch patch : region.getPatches())
		{
			// Grouping by the slot of the patch's type rather than by the type itself puts
			// HARDWOOD_TREE and SPIRIT_TREE patches together under TREE, and seaweed and both
			// compost bins under SPECIAL.
			slotPatches.computeIfAbsent(patch.getImplementation().getSlot(), slot -> new LinkedHashSet<>()).add(patch);
		}

		return region;
	}
}
