/*
 * Empties a harvestable compost bin of the configured compost kind. It uses an empty bucket, or
 * the bottomless bucket when that setting is on, on the bin object found by CompostTask.run.
 */
package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmerConfig;

import java.util.Objects;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Harvesting the compost bin", priority = 30, blocking = true)
public class HarvestCompostTask extends CompostTask {
    @Inject
    public HarvestCompostTask(FarmTracker farmState, SquireFarmerConfig config, Client client) {
        super(farmState, config, client);
    }

    @Override
    public boolean matchesTarget(FarmingPatch patch) {
        PatchState2 patchState = patch.getStage();

        // fromProduce can return null for produce with no compost kind, which counts as a
        // mismatch.
        CompostKind compostKind = CompostKind.fromProduce(patchState.getProduce());
        if (Objects.isNull(compostKind) || compostKind != this.config.compostType()) {
            return false;
        }

        return patchState.getCropState() == CropState.HARVESTABLE;
    }

    @Override
    public boolean interactWith(TileObject target) {
        Item toUse = this.config.bottomless()
                ? Inventory.getFirst(ItemID.BOTTOMLESS_COMPOST_BUCKET_22997)
                : Inventory.getFirst(ItemID.BUCKET);

        // With no matching bucket held, nothing is used and false is returned.
        if (Objects.isNull(toUse)) {
            return false;
        }

        toUse.useOn(target);
        return true;
    }
}
