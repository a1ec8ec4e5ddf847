/*
 * Banks birdhouse materials and several named items, either once a birdhouse run has no nearest
 * birdhouse left or whenever the bank is already open. run() returns false when birdhouses are
 * disabled, a run is still in progress or nothing relevant is held. Otherwise it deposits one
 * group per call, or opens the bank or walks toward it, and returns true. Item names come from a
 * table decrypted at class load, and booleans and indices are read from an integer table filled
 * before it.
 */
package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Depositing birdhouse materials", priority = 1001, blocking = true)
public class BirdhouseDepositTask extends Task
{

	private final SquireFarmer farmer;
	private final SquireFarmerConfig config;
	private final BirdhouseTracker state;

	@Inject
	public BirdhouseDepositTask(final SquireFarmer farmer,
								final SquireFarmerConfig config,
								final BirdhouseTracker state)
	{
		this.farmer = farmer;
		this.config = config;
		this.state = state;
	}

	@Override
	public boolean run()
	{
		// intConstants[0] is 0 and intConstants[2] is 1, so "intConstants[0] != 0" yields false
		// and "intConstants[2] != 0" yields true throughout run().
		if (isZero(config.birdhouses_enabled() ? 1 : 0))
		{
			return intConstants[0] != 0;
		}

		// Depositing is skipped while the birdhouse activity still has a nearest birdhouse to
		// visit.
		if (isSame(farmer.getActivity(), FarmingActivity.BIRD_HOUSE) && isNotNull(state.getNearestBirdhouse()))
		{
			return intConstants[0] != 0;
		}

		// With the bank closed, the task goes on only during the birdhouse activity; outside it,
		// an already open bank is required.
		if (isZero(Bank.isOpen() ? 1 : 0) && isNotSame(farmer.getActivity(), FarmingActivity.BIRD_HOUSE))
		{
			return intConstants[0] != 0;
		}

		// True when any inventory item's id equals the item id of some BirdhouseMaterial constant.
		final boolean containsMaterials = Inventory.contains(item -> Stream.of(BirdhouseMaterial.values())
				.anyMatch(material -> isEqual(material.getItemId(), item.getId()) ? intConstants[2] != 0 : intConstants[0] != 0));
		// Declines when the check on entries 0, 1 and 2 (reached via intConstants[0], [2] and [3])
		// fails and no material is held.
		if (isZero(Inventory.contains(stringConstants[intConstants[0]], stringConstants[intConstants[2]], stringConstants[intConstants[3]]) ? 1 : 0) && isZero(containsMaterials ? 1 : 0))
		{
			return intConstants[0] != 0;
		}

		// At most one deposit is issued per call, tried in a fixed order with materials first;
		// false means none of the four groups matched.
		if (isNonZero(Bank.isOpen() ? 1 : 0))
		{
			if (isNonZero(Inventory.contains(item -> Stream.of(BirdhouseMaterial.values())
							.anyMatch(material -> isEqual(material.getItemId(), item.getId()) ? intConstants[2] != 0 : intConstants[0] != 0))
					? 1 : 0))
			{
				Bank.depositAll(item -> Stream.of(BirdhouseMaterial.values())
						.anyMatch(material -> isEqual(material.getItemId(), item.getId()) ? intConstants[2] != 0 : intConstants[0] != 0));
				return intConstants[2] != 0;
			}
			// These three branches check one entry and deposit others: entry 3 leads to entry 4,
			// entry 5 to entry 6, and entry 7 to entries 8 and 9.
			if (isNonZero(Inventory.contains(stringConstants[intConstants[1]]) ? 1 : 0))
			{
				Bank.depositAll(stringConstants[intConstants[4]]);
				return intConstants[2] != 0;
			}
			if (isNonZero(Inventory.contains(stringConstants[intConstants[5]]) ? 1 : 0))
			{
				Bank.depositAll(stringConstants[intConstants[6]]);
				return intConstants[2] != 0;
			}
			if (isNonZero(Inventory.contains(stringConstants[intConstants[7]]) ? 1 : 0))
			{
				Bank.depositAll(stringConstants[intConstants[8]], stringConstants[intConstants[9]]);
				return intConstants[2] != 0;
			}
			return intConstants[0] != 0;
		}
		else
		{
			// A true Bank.open() ends this call; only when it returns false does the task walk
			// toward the nearest common bank.
			if (isNonZero(Bank.open() ? 1 : 0))
			{
				return intConstants[2] != 0;
			}
			Movement.walkTo(BankLocation.getNearestCommon());
			return intConstants[2] != 0;
		}
	}

	private static int[] intConstants;

	private static String[] stringConstants;

	/**
	 * Order matters: initStringConstants indexes intConstants, and the decrypt helpers read its
	 * slots 3 and 8, so filling strings first would throw a NullPointerException.
	 */
	static
	{
		initIntConstants();
		initStringConstants();
	}

	private static boolean isSame(final Object first, final Object second)
	{
		return first == second;
	}

	// Index, length and cipher-mode constants used throughout this class
	private static void initIntConstants()
	{
		// Slots 1, 2 and 3 hold 3, 1 and 2, and every other slot holds its own index; slot 3's
		// value 2 equals Cipher.DECRYPT_MODE and slot 8's value 8 is a DES key length in bytes.
		intConstants = new int[11];
		intConstants[0] = 0;
		intConstants[1] = 3;
		intConstants[2] = 1;
		intConstants[3] = 2;
		intConstants[4] = 4;
		intConstants[5] = 5;
		intConstants[6] = 6;
		intConstants[7] = 7;
		intConstants[8] = 8;
		intConstants[9] = 9;
		intConstants[10] = 10;
	}

	private static boolean isZero(final int value)
	{
		return value == 0;
	}

	private static void initStringConstants()
	{
		// The size is intConstants[10] = 10, giving indices 0 to 9; slot 1 is written through
		// intConstants[2] and slot 3 through intConstants[1].
		stringConstants = new String[intConstants[10]];
		BirdhouseDepositTask.stringConstants[intConstants[0]] = decryptDesTruncated("", "");
		BirdhouseDepositTask.stringConstants[intConstants[2]] = decryptDesTruncated("", "");
		BirdhouseDepositTask.stringConstants[intConstants[3]] = xorDecode("", "");
		BirdhouseDepositTask.stringConstants[intConstants[1]] = decryptDesTruncated("", "");
		BirdhouseDepositTask.stringConstants[intConstants[4]] = decryptWithDigestKey("", "");
		BirdhouseDepositTask.stringConstants[intConstants[5]] = decryptDesTruncated("", "");
		BirdhouseDepositTask.stringConstants[intConstants[6]] = xorDecode("", "");
		BirdhouseDepositTask.stringConstants[intConstants[7]] = xorDecode("", "");
		BirdhouseDepositTask.stringConstants[intConstants[8]] = decryptWithDigestKey("", "");
		BirdhouseDepositTask.stringConstants[intConstants[9]] = decryptDesTruncated("", "");
	}

	private static String xorDecode(String encoded, final String key)
	{
		// The Base64 bytes are read back as UTF-8 text first, so the XOR works on characters, not
		// raw bytes.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int i = intConstants[0];
		while (isLessThan(i, length))
		{
			final char c = chars[i];
			// The key repeats: with a 3-character key, character 4 is XORed with key character 4 %
			// 3 = 1.
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if ("   ".length() > "   ".length())
			{
				return null;
			}
		}
		return String.valueOf(builder);
	}

	private static String decryptWithDigestKey(final String encoded, final String key)
	{
		try
		{
			// The whole digest becomes the key, unlike the DES helper, which truncates it.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure is printed and stored as a null table entry.
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNotNull(final Object object)
	{
		return object != null;
	}

	private static boolean isNotSame(final Object first, final Object second)
	{
		return first != second;
	}

	private static boolean isLessThan(final int left, final int right)
	{
		return left < right;
	}

	private static boolean isEqual(final int left, final int right)
	{
		return left == right;
	}

	private static String decryptDesTruncated(final String encoded, final String key)
	{
		try
		{
			// Arrays.copyOf keeps the first 8 digest bytes, the size of a DES key.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], keySpec);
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
}
