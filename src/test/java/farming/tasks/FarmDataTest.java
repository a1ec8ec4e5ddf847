/*
 * Checks the plugin's farming data against fixed game values: varbit decoding per patch type,
 * which regions hold a world point, the resolver's choice of the next patch, compost named from
 * chat text and produce, and the farmer dialogue watcher. Each test builds its own Farm, so
 * varbits, widgets and the player's location start fresh, and the classes under test come from
 * that farm's injector.
 */
package farming.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gg.squire.farmer.Farm;

import java.util.Collection;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

import org.junit.Test;

public class FarmDataTest
{
	/**
	 * The expected strings, such as "[Port Sarim]", rely on each region printing as its name
	 * inside the collection's brackets.
	 */
	private static String names(Collection<PatchLocation2> regions)
	{
		return regions.toString();
	}

	@Test
	public void varbitValuesGiveTheStateOfEachPatchType()
	{
		// Each value decodes to produce, crop state and stage, compared through PatchState2's
		// equality; for example 8 on an allotment is potatoes growing at stage 2.
		assertEquals(new PatchState2(CompostType.POTATO, CropState.GROWING, 2), PatchType.ALLOTMENT.stateForVarbit(8));
		assertEquals(new PatchState2(CompostType.GUAM, CropState.HARVESTABLE, 1), PatchType.HERB.stateForVarbit(9));
		assertEquals(new PatchState2(CompostType.WEEDS, CropState.GROWING, 2), PatchType.HERB.stateForVarbit(1));
		assertEquals(new PatchState2(CompostType.GIANT_COMPOST, CropState.FILLING, 22), PatchType.GIANT_COMPOST.stateForVarbit(70));
		assertEquals(new PatchState2(CompostType.POISON_IVY, CropState.DISEASED, 8), PatchType.BUSH.stateForVarbit(225));
		// A value the patch type does not define gives null rather than an exception, as 220 does
		// for herbs and 16 for grapes.
		assertNull(PatchType.HERB.stateForVarbit(220));
		assertNull(PatchType.GRAPES.stateForVarbit(16));
	}

	@Test
	public void pointsFindTheRegionsThatHoldThem() throws Exception
	{
		final FarmRegistry registry = new Farm().get(FarmRegistry.class);
		// The points differ by one tile in y, so Port Sarim and Falador meet between 3271 and
		// 3272, and neither point lies in both.
		assertEquals("[Port Sarim]", names(registry.findRegions(new WorldPoint(3050, 3271, 0))));
		assertEquals("[Falador]", names(registry.findRegions(new WorldPoint(3050, 3272, 0))));

		// findRegions returns a Collection, so it is copied into a List to index it; one point
		// lies in a boxed region, the other in a strip region.
		final List<PatchLocation2> inBox = List.copyOf(registry.findRegions(new WorldPoint(2830, 3450, 0)));
		assertEquals(1, inBox.size());
		assertTrue(inBox.get(0) instanceof BoxedPatchLocation);
		final List<PatchLocation2> outOfBox = List.copyOf(registry.findRegions(new WorldPoint(2850, 3420, 0)));
		assertEquals(1, outOfBox.size());
		assertTrue(outOfBox.get(0) instanceof StripPatchLocation);

		// Fossil Island starts at x 3754: one tile west gives no region, and so does the same x
		// and y on plane 1, so the plane is part of the match.
		assertEquals("[]", names(registry.findRegions(new WorldPoint(3753, 3869, 0))));
		assertEquals("[]", names(registry.findRegions(new WorldPoint(3728, 3831, 0))));
		assertEquals("[Fossil Island]", names(registry.findRegions(new WorldPoint(3754, 3869, 0))));
		assertEquals("[]", names(registry.findRegions(new WorldPoint(3754, 3869, 1))));

		assertEquals("[Morytania]", names(registry.findRegions(new WorldPoint(3590, 3470, 0))));
		// 3222, 3218 is where the client puts the player by default, and it lies in no region.
		assertEquals("[]", names(registry.findRegions(new WorldPoint(3222, 3218, 0))));
	}

	@Test
	public void nextPatchPrefersAnAllotmentOfTheCompostProduce() throws Exception
	{
		final Farm farm = new Farm();
		final PatchRouteResolver resolver = farm.get(PatchRouteResolver.class);
		final FarmingPatch[] guild = farm.get(FarmRegistry.class).getFarmingGuild().getPatches();

		// The resolver reads these varbits when called, so changing them between calls changes its
		// answer without a tick; assertSame shows it returns the registry's own patch object.
		farm.client.getVarbits().put(4773, 0);
		farm.client.getVarbits().put(4774, 7);
		assertSame(guild[4], resolver.nextPatch());

		// neither allotment grows potatoes or weeds: the first allotment
		farm.client.getVarbits().put(4773, 13);
		farm.client.getVarbits().put(4774, 20);
		assertSame(guild[3], resolver.nextPatch());
	}

	@Test
	public void compostIsNamedByGameMessagesAndProduce()
	{
		// "Supercompost" contains "compost" and starts with a capital, yet maps to SUPER_COMPOST,
		// so the stronger kinds must win over plain compost; giant and normal produce fold into
		// one kind.
		assertEquals(CompostKind.ULTRA_COMPOST, CropEventHandler.parseCompost("The patch has ultracompost on it."));
		assertEquals(CompostKind.SUPER_COMPOST, CropEventHandler.parseCompost("You treat it with Supercompost."));
		assertEquals(CompostKind.COMPOST, CropEventHandler.parseCompost("You treat it with compost."));
		assertNull(CropEventHandler.parseCompost("You plant a guam seed."));

		assertEquals(CompostKind.ULTRA_COMPOST, CompostKind.fromProduce(CompostType.GIANT_ULTRACOMPOST));
		assertEquals(CompostKind.ULTRA_COMPOST, CompostKind.fromProduce(CompostType.ULTRACOMPOST));
		assertEquals(CompostKind.SUPER_COMPOST, CompostKind.fromProduce(CompostType.SUPERCOMPOST));
		assertEquals(CompostKind.SUPER_COMPOST, CompostKind.fromProduce(CompostType.GIANT_SUPERCOMPOST));
		assertEquals(CompostKind.COMPOST, CompostKind.fromProduce(CompostType.COMPOST));
		assertEquals(CompostKind.COMPOST, CompostKind.fromProduce(CompostType.GIANT_COMPOST));
		assertNull(CompostKind.fromProduce(CompostType.ROTTEN_TOMATO));
		assertNull(CompostKind.fromProduce(CompostType.POTATO));
	}

	@Test
	public void magicSecateursCountAsSecateurs()
	{
		assertEquals(BucketItem.SECATEURS, BucketItem.fromItem(new Item(7409, "Magic secateurs", 1, false)));
		assertNull(BucketItem.fromItem(new Item(1511, "Logs", 1, false)));
	}

	@Test
	public void farmerDialogueRecordsThePaymentForItsOnlyPatch() throws Exception
	{
		final Farm farm = new Farm().at(2850, 3420, 0);
		final NpcDialogWatcher watcher = farm.get(NpcDialogWatcher.class);
		// The fruit tree is the first patch of the region holding 2850, 3420, the point the player
		// stands on.
		final FarmingPatch fruitTree = farm.get(FarmRegistry.class).findRegions(new WorldPoint(2850, 3420, 0))
			.iterator().next().getPatches()[0];
		// The client keys widgets by group shifted left 16 bits or'd with child, so each dialogue
		// widget is added under its own WidgetInfo ids.
		farm.client.addWidget(new Widget(WidgetInfo.DIALOG_NPC_TEXT.getGroupId(), WidgetInfo.DIALOG_NPC_TEXT.getChildId()));
		farm.client.addWidget(new Widget(WidgetInfo.DIALOG_NPC_NAME.getGroupId(), WidgetInfo.DIALOG_NPC_NAME.getChildId()));
		final Widget head = new Widget(WidgetInfo.DIALOG_NPC_HEAD_MODEL.getGroupId(), WidgetInfo.DIALOG_NPC_HEAD_MODEL.getChildId());
		head.setModelType(2);
		head.setModelId(2670);
		farm.client.addWidget(head);

		// the watcher alone: on a tick the tracker's patch record, kept under the same hidden group and key, follows it
		watcher.onGameTick(new GameTick());
		// The watcher is ticked directly rather than through farm.tick, so no other task runs; one
		// tick marks the fruit tree protected.
		assertTrue(watcher.isProtected(fruitTree));

		// both Catherby allotments have this farmer: no patch is his alone
		farm.at(2813, 3463, 0);
		head.setModelId(2664);
		watcher.onGameTick(new GameTick());
		for (FarmingPatch patch : farm.get(FarmRegistry.class).getRegions().get(PatchLocation.CATHERBY).getPatches())
		{
			assertFalse(watcher.isProtected(patch));
		}
	}
}
