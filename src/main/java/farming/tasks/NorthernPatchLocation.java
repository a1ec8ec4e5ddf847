/*
 * Patch location holding points with y of 3272 or more, on any plane and at any x; the exact
 * complement of SouthernPatchLocation's test.
 */
package farming.tasks;

import net.runelite.api.coords.WorldPoint;

class NorthernPatchLocation extends PatchLocation2 {
    final FarmRegistry owner;

    NorthernPatchLocation(FarmRegistry owner, final String name, final int regionId, final boolean membersOnly, final FarmingPatch... patches) {
        super(name, regionId, membersOnly, patches);

        this.owner = owner;
    }

    @Override public boolean containsPoint(WorldPoint location) {
        return location.getY() >= 3272;
    }
}
