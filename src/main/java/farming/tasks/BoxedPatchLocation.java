/*
 * Patch location that accepts every point outside the area x >= 2816, y < 3456, and within that
 * area only a smaller box on plane 0.
 */
package farming.tasks;

import net.runelite.api.coords.WorldPoint;

class BoxedPatchLocation extends PatchLocation2 {
    final FarmRegistry owner;

    BoxedPatchLocation(FarmRegistry owner, final String name, final int regionId, final boolean membersOnly, final FarmingPatch... patches) {
        super(name, regionId, membersOnly, patches);

        this.owner = owner;
    }

    @Override public boolean containsPoint(WorldPoint location) {
        // Example: (2820, 3445, 0) passes, (2850, 3445, 0) fails, and (2800, 3500, 2) skips the
        // inner check and passes.
        if(location.getX() >= 2816 && location.getY() < 3456) {
            return location.getX() < 2840 && location.getY() >= 3440 && location.getPlane() == 0;
        }
        return true;
    }
}
