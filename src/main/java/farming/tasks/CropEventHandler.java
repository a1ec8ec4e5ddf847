package farming.tasks;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Remembers which compost each patch was given since its varbit was last read.
 */
@Singleton
public class CropEventHandler
{
	/**
	 * Patches not in the map have no compost on record.
	 */
	private final Map<FarmingPatch, CompostKind> compost = new HashMap<>();

	/**
	 * @param kind the compost given, or null to clear the record
	 */
	public void setCompost(FarmingPatch patch, CompostKind kind)
	{
		if (kind == null)
		{
			compost.remove(patch);
		}
		else
		{
			compost.put(patch, kind);
		}
	}

	public CompostKind getCompost(FarmingPatch patch)
	{
		// Null when no compost is recorded for the patch.
		return compost.get(patch);
	}

	/**
	 * @return the kind whose compost the game message names, or null when it names none
	 */
	public static CompostKind parseCompost(String message)
	{
		// Checked most specific first: "ultracompost" and "supercompost" both contain "compost",
		// so that check must come last.
		final String text = message.toLowerCase();
		if (text.contains("ultracompost"))
		{
			return CompostKind.ULTRA_COMPOST;
		}

		if (text.contains("supercompost"))
		{
			return CompostKind.SUPER_COMPOST;
		}

		return text.contains("compost") ? CompostKind.COMPOST : null;
	}
}
