/*
 * Tests how FarmTracker reads patch varbits only while the player stands in the patch's region,
 * how it drops the compost record of harvestable and dead crops, its growth-time arithmetic, and
 * how CropEventHandler gets compost chat messages from the event bus.
 */
package farming.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gg.squire.farmer.Farm;

import net.runelite.api.ChatMessageType;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;

import org.junit.Test;

public class FarmTrackerTest
{
	@Test
	public void patchesAreReadOnlyInTheirRegionAndClearTheCompostRecordOfHarvestableAndDeadCrops() throws Exception
	{
		final Farm farm = new Farm();
		final FarmTracker tracker = farm.get(FarmTracker.class);
		final FarmingPatch herb = farm.get(FarmRegistry.class).getRegions().get(PatchLocation.CATHERBY).getPatches()[3];
		final WorldPoint catherby = new WorldPoint(2813, 3463, 0);
		farm.get(CropEventHandler.class).setCompost(herb, CompostKind.ULTRA_COMPOST);
		farm.client.getVarbits().put(4774, 9);

		// The player still stands at the client's default point outside Catherby, so this tick
		// reads nothing, the record holds and the herb stays ignored.
		farm.tick(1);
		assertTrue(tracker.isIgnored(herb));

		// At Catherby the herb's 9 decodes as harvestable guam, which clears the record.
		assertTrue(tracker.updateFarmState(catherby, 0));
		assertFalse(tracker.isIgnored(herb));

		// a growing crop keeps its compost; a dead one loses it
		farm.get(CropEventHandler.class).setCompost(herb, CompostKind.ULTRA_COMPOST);
		farm.client.getVarbits().put(4774, 5);
		tracker.updateFarmState(catherby, 0);
		assertTrue(tracker.isIgnored(herb));
		farm.client.getVarbits().put(4774, 170);
		tracker.updateFarmState(catherby, 0);
		assertFalse(tracker.isIgnored(herb));
		// the growth timings are stored under one hidden group and read under another
		assertEquals(PatchState.UNKNOWN, tracker.getPatchState(PatchSlot.HERB));
	}

	@Test
	public void patchTimeIsTheStartOfTheGrowthCyclePlusWholeStages() throws Exception
	{
		final FarmTracker tracker = new Farm().get(FarmTracker.class);
		// Two stages add 2400, so a stage is 1200 here; with no stages the result is 1_000_000
		// rounded down to a multiple of 1200, which is 999_600.
		assertEquals(999_600L, tracker.calcPatchTime(20, 0, 1_000_000L, "rsprofile.main"));
		assertEquals(1_002_000L, tracker.calcPatchTime(20, 2, 1_000_000L, "rsprofile.main"));
	}

	@Test
	public void compostGameMessagesReachTheCompostRecord() throws Exception
	{
		final Farm farm = new Farm();
		final CropEventHandler compost = farm.get(CropEventHandler.class);

		// Public chat is not read as a game message, so no compost is recorded.
		farm.host.eventBus.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "I use ultracompost"));
		assertNull(compost.getCompost(null));

		// no location is active, so there is no current crop to record it on
		farm.host.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "You treat the herb patch with supercompost."));
		assertEquals(CompostKind.SUPER_COMPOST, compost.getCompost(null));
	}
}
