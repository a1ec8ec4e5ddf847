package farming.tasks;

/**
 * The group of patch types that {@link FarmTracker} sums up together.
 */
public enum PatchSlot
{
	ALLOTMENT,
	HERB,
	FLOWER,
	BUSH,
	FRUIT_TREE,
	/**
	 * TREE holds hardwood and spirit trees; SPECIAL holds seaweed and both compost bins.
	 */
	TREE,
	SPECIAL,
	GRAPE
}
