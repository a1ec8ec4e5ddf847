package farming.tasks;

/**
 * The summary state of all the patches of one {@link PatchSlot}.
 */
public enum PatchState
{
	UNKNOWN,
	EMPTY,
	IN_PROGRESS,
	COMPLETED
}
