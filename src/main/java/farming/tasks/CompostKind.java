package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The compost the run puts on its patches.
 */
@Getter
@RequiredArgsConstructor
public enum CompostKind
{
	COMPOST(6032, BucketItem.COMPOST),
	SUPER_COMPOST(6034, BucketItem.SUPER_COMPOST),
	ULTRA_COMPOST(21483, BucketItem.ULTRA_COMPOST),
	/**
	 * The spell uses no item, hence -1, and has no store slot.
	 */
	LUNAR_SPELL(-1, null);

	private final int itemId;
	/**
	 * The tool leprechaun's store slot for it, null for the spell.
	 */
	private final BucketItem bucketItem;

	/**
	 * @return the kind of compost that a compost bin's produce gives, null for any other produce
	 */
	public static CompostKind fromProduce(CompostType produce)
	{
		// CompostSwitchMap maps the produce's ordinal to a case. There are two cases per kind, and
		// any other produce gives null.
		switch (CompostSwitchMap.switchValues[produce.ordinal()])
		{
			case 1:
			case 2:
				return ULTRA_COMPOST;
			case 3:
			case 4:
				return SUPER_COMPOST;
			case 5:
			case 6:
				return COMPOST;
			default:
				return null;
		}
	}
}
