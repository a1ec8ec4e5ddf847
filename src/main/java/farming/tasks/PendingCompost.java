/*
 * Immutable record of a compost action awaiting confirmation: a deadline, the world tile of the
 * patch and the FarmingPatch it applies to. Lombok @Value supplies the getters and private final
 * fields. equals and hashCode are written out by hand, so two records match only when all three
 * fields match, and two nulls count as equal. toString labels the record as
 * CompostTracker.PendingCompost. hashCode reads the constants array, so the static initializer has
 * to have run before any hash is taken.
 */
package farming.tasks;

import com.google.common.annotations.VisibleForTesting;

import java.time.Instant;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;

@VisibleForTesting
@Value
final class PendingCompost {
    Instant timeout;
    WorldPoint patchLocation;
    FarmingPatch farmingPatch;

    public PendingCompost(Instant timeout, WorldPoint patchLocation, FarmingPatch farmingPatch) {
        this.timeout = timeout;
        this.patchLocation = patchLocation;
        this.farmingPatch = farmingPatch;
    }

    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        // constants[0] is the starting hash 1, constants[2] is the multiplier 59, and constants[3]
        // is the value 43 used in place of a null field.
        constants = new int[4];
        constants[0] = ~(~1);
        constants[1] = 0;
        constants[2] = 59;
        constants[3] = 43;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    @Override
    public boolean equals(Object o) {
        if (isSame(o, this))
            return true;
        // This also rejects null, because instanceof is false for null.
        if (isZero(o instanceof PendingCompost ? 1 : 0))
            return false; // only equals to a PendingCompost
        PendingCompost other = (PendingCompost) o;
        Instant o1 = this.getTimeout();
        Instant o2 = other.getTimeout();
        if (isNull(o1)) {
            if (isNotNull(o2))
                return false;
        }
        else if (isZero(o1.equals(o2) ? 1 : 0))
            return false; // must strictly equal same timeout

        WorldPoint point1 = this.getPatchLocation();
        WorldPoint point2 = other.getPatchLocation();
        if (isNull(point1)) {
            if (isNotNull(point2))
                return false;
        }
        else if (isZero(point1.equals(point2) ? 1 : 0))
            return false; // must strictly equal same patch location

        FarmingPatch patch1 = this.getFarmingPatch();
        FarmingPatch patch2 = other.getFarmingPatch();
        if (isNull(patch1)) {
            if (isNotNull(patch2))
                return false;
        }
        else if (isZero(patch1.equals(patch2) ? 1 : 0))
            return false; // must strictly equal same patch

        return true; // all fields are equal
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order timeout, location, patch as result = result * 59 +
        // fieldHash. With all three null: 1*59+43 = 102, then 102*59+43 = 6061, then 6061*59+43 =
        // 357642.
        int result = constants[0];

        result = result * constants[2] + (isNull(this.getTimeout()) ?
                constants[3] :
                this.getTimeout().hashCode());
        result = result * constants[2] + (isNull(this.getPatchLocation()) ?
                constants[3] :
                this.getPatchLocation().hashCode());
        result = result * constants[2] + (isNull(this.getFarmingPatch()) ?
                constants[3] :
                this.getFarmingPatch().hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CompostTracker.PendingCompost(" + "timeout=" + this.getTimeout() + ", patchLocation=" +
                this.getPatchLocation() + ", farmingPatch=" + this.getFarmingPatch() + ")";
    }
}
