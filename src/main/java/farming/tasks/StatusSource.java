package farming.tasks;

/**
 * Tells whether the plugin is running and which produce it composts.
 */
public interface StatusSource
{
	/**
	 * SquireFarmer returns true from the end of startUp until shutDown or forceStop.
	 */
	boolean isActive();

	CompostType getCompostType();
}
