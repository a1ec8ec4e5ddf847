/*
 * Base class for farming tasks that holds the injected tracker, config and client, and sends each
 * subclass to sleep whenever the tracker does not report herb farming.
 */
package farming.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.farmer.SquireFarmerConfig;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class AbstractFarmTask extends Task {
    protected final FarmTracker farmState;
    protected final SquireFarmerConfig config;
    protected final Client client;

    @Inject
    public AbstractFarmTask(FarmTracker farmState, SquireFarmerConfig config, Client client) {
        this.farmState = farmState;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean sleeping() {
        // The check short-circuits, so the parent's sleep rule is only consulted while herb
        // farming is active.
        return !farmState.isHerbFarmer() || super.sleeping();
    }
}
