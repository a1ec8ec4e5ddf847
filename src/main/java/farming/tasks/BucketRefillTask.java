/*
 * Keeps a supply of empty buckets for emptying a compost bin that is harvestable and holds the
 * configured compost kind. CompostTask.run finds the current bin and asks matchesTarget, which
 * records the bin's stage in harvestCount. Only then does interactWith run: it acts only when the
 * empty bucket type is not held and a nearby NPC exists, then trades through the open widget, uses
 * compost items, or talks to the NPC.
 */
package farming.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmerConfig;

import java.util.Objects;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Getting more buckets", priority = 35, blocking = true)
public class BucketRefillTask extends CompostTask {
    private final BucketFiller bucketManager;
    private int harvestCount;

    @Inject
    public BucketRefillTask(
            FarmTracker farmState,
            SquireFarmerConfig config,
            Client client, BucketFiller bucketManager
    ) {
        super(farmState, config, client);
        this.bucketManager = bucketManager;
    }

    @Override
    public boolean interactWith(TileObject target) {
        // The bottomless setting picks which container counts as empty; if one is already held,
        // nothing is done and false is returned.
        int emptyType = this.config.bottomless() ? ItemID.BOTTOMLESS_COMPOST_BUCKET_22997 : ItemID.BUCKET;
        if (Inventory.contains(emptyType)) {
            return false;
        }

        if (Objects.isNull(this.bucketManager.findNearestNpc())) {
            return false;
        }

        // With the widget open, ultra and super compost are handed over before empty or bottomless
        // buckets are requested, each with Integer.MAX_VALUE as the amount.
        if (this.bucketManager.isBucketWidgetVisible()) {
            this.bucketManager.interactWithAmount(BucketItem.ULTRA_COMPOST, Integer.MAX_VALUE);
            this.bucketManager.interactWithAmount(BucketItem.SUPER_COMPOST, Integer.MAX_VALUE);
            this.bucketManager.fillWidgetAmount(
                    this.config.bottomless() ? BucketItem.BOTTOMLESS_BUCKET : BucketItem.EMPTY_BUCKET,
                    Integer.MAX_VALUE
            );
        } else if (Inventory.contains((item) -> CompostPatches.compostIds.contains(item.getId()))) {
            this.bucketManager.useMatchingItems();
        } else {
            this.bucketManager.interactWithNpc();
        }

        return true;
    }

    @Override
    public boolean matchesTarget(FarmingPatch patch) {
        PatchState2 patchState = patch.getStage();
        if (Objects.isNull(patchState)) {
            return false;
        }

        CompostKind compostKind = CompostKind.fromProduce(patchState.getProduce());
        if (Objects.isNull(compostKind) || compostKind != this.config.compostType()) {
            return false;
        }

        // A non-harvestable bin of the right kind resets harvestCount to zero, while a null state
        // or another kind returns early and leaves it unchanged.
        if (patchState.getCropState() == CropState.HARVESTABLE) {
            this.harvestCount = patchState.getStage();
            return true;
        }

        this.harvestCount = 0;
        return false;
    }
}
