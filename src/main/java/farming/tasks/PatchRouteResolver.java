/*
 * Chooses the next farming patch for a requested compost type, always within the location returned
 * by registry.getFarmingGuild(). nextPatch reads the type from the StatusSource, fetches that
 * location's patches and hands both to pickPatch. Whether routing is enabled also comes from the
 * source.
 */
package farming.tasks;

import java.util.Comparator;
import java.util.stream.Stream;

import javax.inject.Inject;

public class PatchRouteResolver implements RouteSource {

    private final FarmTracker farmTracker;
    private final StatusSource source;
    private final FarmRegistry registry;

    @Inject
    public PatchRouteResolver(StatusSource source, FarmTracker farmTracker, FarmRegistry registry) {

        this.source = source;
        this.farmTracker = farmTracker;
        this.registry = registry;
    }

    @Override
    public PatchLocation2 getRoutes() {
        return registry.getFarmingGuild();
    }

    @Override
    public boolean isEnabled() {
        return source.isActive();
    }

    @Override
    public FarmingPatch nextPatch() {
        CompostType produce = source.getCompostType();

        // No requested type means no patch, and null is returned before the registry is touched.
        if (produce == null) {
            return null;
        }

        FarmingPatch[] patches = getRoutes().getPatches();

        return pickPatch(patches, produce);
    }

    private FarmingPatch pickPatch(FarmingPatch[] patches, CompostType produce) {
        FarmingPatch allotment = null;

        // Only allotment requests get the stage-aware search; other types go straight to the
        // first-match fallback.
        if (produce.getPatchType() == PatchType.ALLOTMENT) {
            // Among allotments already growing this produce or in WEEDS, the one whose produce
            // constant is declared later in CompostType wins, and ties keep the earlier patch.
            allotment = Stream.of(patches)
                    .filter(patch -> patch.getImplementation() == PatchType.ALLOTMENT)
                    .filter(patch -> patch.getStage().getProduce() == produce || patch.getStage().getProduce() == CompostType.WEEDS)
                    .max(Comparator.comparingInt(patch -> patch.getStage().getProduce().ordinal()))
                    .orElse(null);
        }

        if (allotment != null) {
            return allotment;
        }

        // otherwise the first patch of the matching type
        return Stream.of(patches)
                .filter(patch -> patch.getImplementation() == produce.getPatchType())
                .findFirst()
                .orElse(null);
    }

}
