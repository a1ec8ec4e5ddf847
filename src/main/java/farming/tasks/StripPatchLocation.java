/*
 * Patch location that rejects only points with x below 2840 and y at least 3440 that are not on
 * plane 1.
 */
package farming.tasks;

import net.runelite.api.coords.WorldPoint;

class StripPatchLocation extends PatchLocation2 {
    final FarmRegistry owner;

    StripPatchLocation (FarmRegistry owner, final String name, final int regionId, final boolean membersOnly, final FarmingPatch... patches) {
        super(name, regionId, membersOnly, patches);

        this.owner = owner;
    }

    @Override public boolean containsPoint(WorldPoint location) {
        // For example, (2830, 3450, 0) fails, while (2830, 3450, 1) and (2840, 3450, 0) pass.
        return !(location.getX() < 2840 && location.getY() >= 3440 && location.getPlane() != 1);
    }
}
