package farming.tasks;

import java.util.Comparator;
import java.util.stream.Stream;

import javax.inject.Inject;

public class PatchRouteResolver implements RouteSource {

    private final FarmTracker config;
    private final StatusSource source;
    private final FarmRegistry routes;

    @Inject
    public PatchRouteResolver(StatusSource source, FarmTracker config, FarmRegistry routes) {

        this.source = source;
        this.config = config;
        this.routes = routes;
    }

    @Override
    public PatchLocation2 getRoutes() {
        return routes.getLocation();
    }

    @Override
    public boolean isEnabled() {
        return source.isActive();
    }

    @Override
    public FarmingPatch nextPatch() {
        CompostType state = source.getCompostType();

        // No compost type means nothing to route to, so callers must handle null.
        if (state == null) {
            return null;
        }

        FarmingPatch[] patches = getRoutes().getPatches();

        return pickPatch(patches, state);
    }

    /**
     * Prefers allotments only when the compost type targets allotments; otherwise, or if no
     * allotment qualifies, falls back to the first patch of the matching type, whatever its stage.
     */
    private FarmingPatch pickPatch(FarmingPatch[] patches2, CompostType state) {
        FarmingPatch alloPatch = null;

        if (state.getPatchType() == PatchType.ALLOTMENT) {
            alloPatch = Stream.of(patches2)
                    .filter(patch -> patch.getImplementation() == PatchType.ALLOTMENT)
                    .filter(patch -> patch.getStage().getProduce() == state || patch.getStage().getProduce() == CompostType.WEEDS)
                    .max(Comparator.comparingInt(patch -> patch.getStage().getProduce().ordinal()))
                    .orElse(null);
        }

        if (alloPatch != null) {
            return alloPatch;
        }

        // otherwise the first patch of the matching type
        return Stream.of(patches2)
                .filter(patch -> patch.getImplementation() == state.getPatchType())
                .findFirst()
                .orElse(null);
    }

}
