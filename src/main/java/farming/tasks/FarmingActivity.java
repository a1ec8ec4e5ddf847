package farming.tasks;

/**
 * The run the plugin is doing.
 */
public enum FarmingActivity
{
	HERBS,
	BIRD_HOUSE
}
