/*
 * Shared base for compost bin tasks. run takes the current patch location, requires its config to
 * be enabled, finds its compost bin, and asks the subclass's matchesTarget whether this task
 * applies. Only when the nearest bin object exists and is interactable does it call interactWith;
 * any failed check returns false.
 */
package farming.tasks;

import com.google.inject.Inject;

import gg.squire.farmer.SquireFarmerConfig;

import java.util.Objects;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

public abstract class CompostTask extends AbstractFarmTask {
    @Inject
    public CompostTask(FarmTracker farmState, SquireFarmerConfig config, Client client) {
        super(farmState, config, client);
    }

    public Item findCompostProduce() {
        // Returns the first inventory item whose id is the configured compost produce, or null
        // when none is held.
        return Inventory.getFirst(config.compostProduce().getState().getProduce().getItemId());
    }

    public boolean run() {
        PatchLocation2 location = this.farmState.getCurrentPatch();

        if (Objects.isNull(location)) {
            return false;
        }

        if (!farmState.getConfigForPatch(location).isEnabled()) {
            return false;
        }

        FarmingPatch patch = location.findCompostBin();
        if (Objects.isNull(patch) || !matchesTarget(patch)) {
            return false;
        }

        TileObject target = patch.findNearest(this.client);
        if (Objects.isNull(target) || !Reachable.isInteractable(target)) {
            return false;
        }

        return interactWith(target);
    }

    public abstract boolean interactWith(TileObject target);

    public abstract boolean matchesTarget(FarmingPatch patch);
}
