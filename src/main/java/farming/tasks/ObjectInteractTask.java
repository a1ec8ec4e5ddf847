/*
 * Base for tasks that act on the nearest tile object of the current farming patch. run checks, in
 * order, readiness, the patch, reachability from the player's tile, the subclass's patch filter
 * and whether the object is interactable. It returns false at the first check that fails and
 * otherwise hands off to the subclass's interact. interactObject is the shared helper that finds
 * that object and applies an action to it.
 */
package farming.tasks;

import gg.squire.farmer.SquireFarmerConfig;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

public abstract class ObjectInteractTask extends AbstractFarmTask
{
    /**
     * Evaluates to {1, 0}, so flags[0] != 0 gives true and flags[1] != 0 gives false in every
     * return below.
     */
    private static int[] flags;
    private final Predicate<PatchState2> patchFilter;

    static
    {
        initFlags();
    }

    private static void initFlags()
    {
        flags = new int[2];
        // Traced: 26^60 = 38, 38^247 = 209, and 209 & ~32 & 1 = 1.
        flags[0] = ((26 ^ 60 ^ (149 + 47 - 95 + 146)) & (32 ^ 29 ^ (33 ^ 60) ^ -1) & 1);
        // 18 & ~26 = 0, so this entry is 0.
        flags[1] = (((1 ^ 19) & ~(12 ^ 22)) & ~(0 ^ 15) & 1);
    }

    public ObjectInteractTask(FarmTracker tracker, SquireFarmerConfig config, Client client,
                              CropState cropState)
    {
        super(tracker, config, client);
        this.patchFilter = state -> state.getCropState() == cropState;
    }

    public ObjectInteractTask(FarmTracker tracker, SquireFarmerConfig config, Client client,
                              CompostType compostType)
    {
        super(tracker, config, client);
        // Compares the patch's produce with the given compost type, not its crop state.
        this.patchFilter = state -> state.getProduce() == compostType;
    }

    public ObjectInteractTask(FarmTracker tracker, SquireFarmerConfig config, Client client,
                              Predicate<PatchState2> patchFilter)
    {
        super(tracker, config, client);
        this.patchFilter = patchFilter;
    }

    public boolean run()
    {
        // isReady is virtual, so a subclass override such as ClearDeadCropTask's runs here, and a
        // ready result returns false at once.
        if (isNonZero(isReady() ? 1 : 0))
        {
            return flags[1] != 0;
        }

        FarmingPatch patch = farmState.getCurrentCrop();
        WorldPoint playerPoint = Players.getLocal().getWorldLocation();

        // The null test comes first, so a null patch returns before farmState.isReachable is
        // called.
        if (!isNotNull(patch)
                || isZero(farmState.isReachable(playerPoint) ? 1 : 0))
        {
            return flags[1] != 0;
        }

        PatchState2 state = patch.getStage();

        if (isZero(patchFilter.test(state) ? 1 : 0))
        {
            return flags[1] != 0;
        }

        // The nearest object is looked up here and again inside interactObject, so the two lookups
        // are separate calls.
        if (isZero(Reachable.isInteractable(patch.findNearest(client)) ? 1 : 0))
        {
            return flags[1] != 0;
        }

        return interact(patch);
    }

    public abstract boolean interact(FarmingPatch patch);

    // Busy unless the player can walk and is not animating
    public boolean isReady()
    {
        // Returns false only when Movement.shouldWalk() is true and the player is not animating.
        // For example, walking allowed while idle gives false, and any animation gives true.
        return !(isNonZero(Movement.shouldWalk() ? 1 : 0)
                && !isNonZero(Players.getLocal().isAnimating() ? 1 : 0));
    }

    public boolean interactObject(FarmingPatch patch, Consumer<TileObject> action)
    {
        TileObject object = patch.findNearest(client);
        if (isNull(object))
        {
            return flags[1] != 0;
        }

        action.accept(object);
        // True means the action was invoked, not that the interaction in the game succeeded.
        return flags[0] != 0;
    }

    private static boolean isNotNull(Object object)
    {
        return object != null;
    }

    private static boolean isZero(int flag)
    {
        return flag == 0;
    }

    private static boolean isNonZero(int flag)
    {
        return flag != 0;
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }
}
