/*
 * Named farming location in one region that holds a fixed set of patches. The constructor links
 * each patch back to it through setRegion, and the lookups scan the patch array in order.
 * containsPoint accepts every point here and is narrowed by the subclasses.
 */
package farming.tasks;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

public class PatchLocation2 {
    private final String name;
    private final boolean membersOnly;
    private final int regionId;
    private final FarmingPatch[] patches;

    public boolean isPlayerInRegion(Client client) {
        // True only when the local player's current region id equals the one given at
        // construction.
        return client.getLocalPlayer().getWorldLocation().getRegionID() == regionId;
    }

    public FarmingPatch[] getPatches() {
        // Returns the stored array itself, so writes to it change this location's patches.
        return patches;
    }

    public int getRegionId() {
        return regionId;
    }

    public boolean isMembersOnly() {
        return membersOnly;
    }

    public String getName() {
        return name;
    }

    // returns the first compost or giant compost patch
    public FarmingPatch findCompostBin() {
        // Null when no patch has either type.
        for (FarmingPatch patch : patches) {
            if (patch.getImplementation() == PatchType.COMPOST ||
                    patch.getImplementation() == PatchType.GIANT_COMPOST) {
                return patch;
            }
        }

        return null;
    }

    public List<Integer> getPatchIds() {
        // Builds a fresh list of each patch's variant, in array order, on every call.
        List<Integer> ids = new ArrayList<>();

        for (FarmingPatch patch : patches) {
            ids.add(patch.getVariant());
        }

        return ids;
    }

    PatchLocation2 (String name, int regionId, boolean membersOnly, FarmingPatch... patches) {
        this.name = name;
        this.regionId = regionId;
        this.membersOnly = membersOnly;
        this.patches = patches;

        // This back-link is set while constructing, so every patch knows its location before any
        // subclass constructor body runs.
        for (FarmingPatch patch : this.patches) {
            patch.setRegion(this);
        }
    }

    // override in implementations for complexPatchLocations
    public boolean containsPoint(WorldPoint location) {
        return true;
    }

    @Override public String toString() {
        return this.name;
    }
}
