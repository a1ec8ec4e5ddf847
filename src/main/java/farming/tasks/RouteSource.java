/*
 * Contract for supplying a target location, its next patch, and an on/off state.
 */
package farming.tasks;

public interface RouteSource {
    FarmingPatch nextPatch();

    PatchLocation2 getRoutes();

    boolean isEnabled();
}
