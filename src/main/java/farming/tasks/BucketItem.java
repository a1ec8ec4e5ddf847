package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Item;
import net.runelite.api.ItemID;

/**
 * An item the tool leprechaun keeps, with its slots in the leprechaun's side panel (group 126)
 * and store (group 125).
 */
@Getter
@RequiredArgsConstructor
public enum BucketItem
{
	/**
	 * widgetId is the child in group 126 and altWidgetId the one in group 125; each pair differs
	 * by 7.
	 */
	RAKE(5341, 1, 8),
	SEED_DIBBER(5343, 2, 9),
	SPADE(952, 3, 10),
	SECATEURS(5329, 4, 11),
	PLANT_CURE(6036, 7, 14),
	BOTTOMLESS_BUCKET(22994, 8, 15),
	EMPTY_BUCKET(ItemID.BUCKET, 9, 16),
	COMPOST(6032, 10, 17),
	SUPER_COMPOST(6034, 11, 18),
	ULTRA_COMPOST(21483, 12, 19);

	private static final int MAGIC_SECATEURS = 7409;

	private final int itemId;
	private final int widgetId;
	private final int altWidgetId;

	/**
	 * @return what the item counts as, or null for an item the leprechaun does not keep
	 */
	public static BucketItem fromItem(Item item)
	{
		// These other ids of the same tool map onto the entry stored under its base id.
		if (item.getId() == MAGIC_SECATEURS)
		{
			return SECATEURS;
		}

		if (item.getId() == ItemID.BOTTOMLESS_COMPOST_BUCKET_22997)
		{
			return BOTTOMLESS_BUCKET;
		}

		for (BucketItem bucketItem : values())
		{
			if (bucketItem.itemId == item.getId())
			{
				return bucketItem;
			}
		}

		// Null for anything the leprechaun does not keep, so callers must check.
		return null;
	}
}
