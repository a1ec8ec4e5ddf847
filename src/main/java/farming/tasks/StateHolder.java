package farming.tasks;

/**
 * Holder of a state.
 */
public interface StateHolder {
    /**
     * Gets the state.
     *
     * @return the state
     */
    SeedItem getState();
}
