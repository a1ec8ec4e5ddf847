/*
 * Empties a seeded birdhouse that has passed the gate in BirdhouseTask. shouldHandle acts only
 * when the birdhouse is available and its tracked object is within 16 tiles. If a dialog shows an
 * option containing the first decrypted phrase, it marks the birdhouse ignored and delays its
 * stored completion time; otherwise it interacts with the object. Both phrases are decrypted at
 * class load, after the integer table they index through.
 */
package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Emptying birdhouse", priority = 5)
public class BirdhouseEmptyTask extends BirdhouseTask
{

	@Inject
	protected BirdhouseEmptyTask(final SquireFarmer farmer,
								 final SquireFarmerConfig config,
								 final BirdhouseTracker state)
	{
		// Only birdhouses whose seed state is SEEDED reach shouldHandle, through the filter loop
		// in BirdhouseTask.run.
		super(farmer, config, state, BirdhouseFilter.SEEDED);
	}

	@Override
	public boolean shouldHandle(Birdhouse birdhouse)
	{
		// Here intConstants[1] is 0 and intConstants[0] is 1, so "intConstants[1] != 0" is false
		// and "intConstants[0] != 0" is true.
		if (isZero(state.isAvailable(birdhouse) ? 1 : 0))
		{
			return intConstants[1] != 0;
		}

		final TileObject tileObject = state.getTileObject(birdhouse);
		// In reach means a distance of at most intConstants[2] = 16; a null object, or one 17
		// tiles away, falls through to false.
		if (isNotNull(tileObject) && !isGreaterThan(tileObject.distanceTo(Players.getLocal()), intConstants[2]))
		{
			if (isNonZero(Dialog.isViewingOptions() ? 1 : 0)
					&& isNonZero(Dialog.hasOption((s) -> s.contains(stringConstants[intConstants[0]])) ? 1 : 0))
			{
				state.getIgnoredLocations().add(birdhouse);
				"".length();
				// The lookup must return an entry, since its varp and timestamp are read without a
				// null check.
				final BirdHouseData data = state.getCompletionTime().get(birdhouse);
				// For example, a stored timestamp of 1000 becomes 1300, because five minutes is
				// 300 seconds; the varp is kept.
				state.getCompletionTime().replace(birdhouse, new BirdHouseData(birdhouse, data.getVarp(), data.getTimestamp() + Duration
						.ofMinutes(5L)
						.toSeconds())); // Push the stored completion time back by 5 minutes
				"".length();
				return intConstants[0] != 0;
			}

			// Otherwise it clicks the option at index 1 and returns true without waiting for the
			// outcome.
			tileObject.interact(stringConstants[intConstants[1]]);
			return intConstants[0] != 0;
		}
		return intConstants[1] != 0;
	}

	private static String[] stringConstants;

	private static int[] intConstants;

	static
	{
		// The int table comes first because the string table's size and slots, and the decrypt
		// helper's mode and key length, all read it.
		initIntConstants();
		initStringConstants();
	}

	private static boolean isZero(final int value)
	{
		return value == 0;
	}

	// Index, distance, cipher-mode and key-length constants used throughout this class
	private static void initIntConstants()
	{
		// Slot 3 holds 2, used both as Cipher.DECRYPT_MODE and as the string table's size; slot 4
		// holds 8, the DES key length in bytes.
		intConstants = new int[5];
		BirdhouseEmptyTask.intConstants[0] = 1;
		BirdhouseEmptyTask.intConstants[1] = 0;
		BirdhouseEmptyTask.intConstants[2] = 16;
		BirdhouseEmptyTask.intConstants[3] = 2;
		BirdhouseEmptyTask.intConstants[4] = 8;
	}

	private static boolean isNotNull(final Object object)
	{
		return object != null;
	}

	private static boolean isGreaterThan(final int left, final int right)
	{
		return left > right;
	}

	private static String decryptDes(final String encoded, final String key)
	{
		try
		{
			// The key string's digest is cut to 8 bytes for DES; any exception is printed and
			// yields null.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BirdhouseEmptyTask.intConstants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(BirdhouseEmptyTask.intConstants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNonZero(final int value)
	{
		return value != 0;
	}

	private static void initStringConstants()
	{
		(stringConstants = new String[BirdhouseEmptyTask.intConstants[3]])[BirdhouseEmptyTask.intConstants[1]] = decryptDes("", "");
		BirdhouseEmptyTask.stringConstants[BirdhouseEmptyTask.intConstants[0]] = decryptDes("", "");
	}
}
