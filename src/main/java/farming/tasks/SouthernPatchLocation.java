/*
 * Patch location holding points with y below 3272, on any plane and at any x.
 */
package farming.tasks;

import net.runelite.api.coords.WorldPoint;

class SouthernPatchLocation extends PatchLocation2 {
    final FarmRegistry owner;

    SouthernPatchLocation(FarmRegistry owner, final String name, final int regionId, final boolean membersOnly, final FarmingPatch... patches) {
        super(name, regionId, membersOnly, patches);

        this.owner = owner;
    }

    @Override public boolean containsPoint(WorldPoint location) {
        // Points at exactly y = 3272 fall outside here; NorthernPatchLocation takes them.
        return location.getY() < 3272;
    }
}
