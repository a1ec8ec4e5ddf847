/*
 * Patch location that accepts only plane-0 points, minus two small excluded strips that are
 * checked first.
 */
package farming.tasks;

import net.runelite.api.coords.WorldPoint;

class ComplexPatchLocation extends PatchLocation2 {
    final FarmRegistry owner;

    ComplexPatchLocation(FarmRegistry owner, final String name, final int regionId, final boolean membersOnly, final FarmingPatch... patches) {
        super(name, regionId, membersOnly, patches);

        this.owner = owner;
    }

    @Override public boolean containsPoint(WorldPoint location) {
        // Points at x = 3753 with y from 3868 to 3870 are rejected on any plane.
        if(location.getX() == 3753 && location.getY() >= 3868 && location.getY() <= 3870) {
            return false;
        } else if(location.getX() != 3729 && location.getX() != 3728 && location.getX() != 3747 && location.getX() != 3746 || location.getY() > 3832 || location.getY() < 3830) {
            return location.getPlane() == 0;
        } else {
            return false;
        }
    }
}
