/*
 * Value type describing one patch by its produce, crop state and growth stage, with helpers that
 * derive clearability, growth time and maximum stage from those fields. Equality, hashing and text
 * form are written out by hand over the same three fields.
 */
package farming.tasks;

import lombok.Data;
import net.unethicalite.api.game.Vars;

@Data
public final class PatchState2 {
    private final CompostType produce;
    private final CropState cropState;
    private final int stage;

    public boolean isClearable() {
        // The varbit is read live on each call, so the same instance can answer differently as
        // game state changes.
        var canCareWhatInSlot = Vars.getBit(5557) > 0;
        // True when the patch is EMPTY, when it holds WEEDS at stage 0, or when it holds WEEDS and
        // the varbit is positive; e.g. GROWING WEEDS at stage 2 gives false with varbit 0 and true
        // with varbit 1, while non-weed produce in a non-empty patch always gives false.
        return !(cropState != CropState.EMPTY && (stage != 0 || produce != CompostType.WEEDS) && (produce != CompostType.WEEDS || !canCareWhatInSlot));
    }

    public int getGrowthTime() {
        // HARVESTABLE and FILLING use the produce's harvest timing; every other state, including a
        // null one, uses the plain growth time.
        return cropState == CropState.HARVESTABLE || cropState == CropState.FILLING
                ? produce.getHarvestGrowthTime()
                : produce.getGrowthTime();
    }

    public int getMaxStage() {
        // Only GROWING and HARVESTABLE have a stage ceiling; any other state reports 0.
        switch (cropState) {
            case GROWING:
                return produce.getGrowingMaxStage();
            case HARVESTABLE:
                return produce.getHarvestableMaxStage();
            default:
                return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PatchState2)) return false;

        final PatchState2 other = (PatchState2) o;

        // The primitive stage is compared first as the cheapest mismatch.
        if (getStage() != other.getStage()) return false;

        final CompostType produce = getProduce();
        final CompostType otherProduce = other.getProduce();

        // Either field may be null; two nulls count as equal.
        if (produce == null) {

            if (otherProduce != null) return false;

        } else if (!produce.equals(otherProduce)) return false;

        final CropState cropState = getCropState();
        final CropState otherCropState = other.getCropState();

        if (cropState == null) {

            if (otherCropState != null) return false;

        } else if (!cropState.equals(otherCropState)) return false;

        return true;
    }

    @Override
    public int hashCode() {

        // Hashes the same three fields that equals compares, using 43 for a null field, so equal
        // states always hash alike.
        final int PRIME = 59;

        int result = 1;

        final int stage = getStage();

        result = result * PRIME + stage;

        final CompostType produce = getProduce();

        result = result *
                PRIME + (produce == null ? 43 : produce.hashCode());

        final CropState cropState = getCropState();

        result = result *
                PRIME + (cropState == null ? 43 : cropState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PatchState(produce=" + getProduce() + ", cropState=" + getCropState() + ", stage=" + getStage() + ")";
    }
}
