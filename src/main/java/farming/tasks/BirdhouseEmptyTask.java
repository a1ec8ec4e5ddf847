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
		super(farmer, config, state, BirdhouseFilter.SEEDED);
	}

	@Override
	public boolean shouldHandle(Birdhouse bird_house)
	{
		if (isZero2(state.isAvailable(bird_house) ? 1 : 0))
		{
			return intConstants2[1] != 0;
		}

		final TileObject tile_object = state.getTileObject(bird_house);
		if (isNotNull(tile_object) && !isGreaterThan(tile_object.distanceTo(Players.getLocal()), intConstants2[2]))
		{
			if (isNonZero(Dialog.isViewingOptions() ? 1 : 0)
					&& isNonZero(Dialog.hasOption((s) -> s.contains(stringConstants[intConstants2[0]])) ? 1 : 0))
			{
				state.getIgnoredLocations().add(bird_house);
				"".length();
				final BirdHouseData bird_house_data = state.getCompletionTime().get(bird_house);
				state.getCompletionTime().replace(bird_house, new BirdHouseData(bird_house, bird_house_data.getVarp(), bird_house_data.getTimestamp() + Duration
						.ofMinutes(5L)
						.toSeconds())); // Push the stored completion time back by 5 minutes
				"".length();
				return intConstants2[0] != 0;
			}

			tile_object.interact(stringConstants[intConstants2[1]]);
			return intConstants2[0] != 0;
		}
		return intConstants2[1] != 0;
	}

	private static String[] stringConstants;

	private static int[] intConstants2;

	static
	{
		initIntConstants2();
		initStringConstants();
	}

	private static boolean isZero2(final int value)
	{
		return value == 0;
	}

	// Index, distance, cipher-mode and key-length constants used throughout this class
	private static void initIntConstants2()
	{
		intConstants2 = new int[5];
		BirdhouseEmptyTask.intConstants2[0] = 1;
		BirdhouseEmptyTask.intConstants2[1] = 0;
		BirdhouseEmptyTask.intConstants2[2] = 16;
		BirdhouseEmptyTask.intConstants2[3] = 2;
		BirdhouseEmptyTask.intConstants2[4] = 8;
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
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BirdhouseEmptyTask.intConstants2[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(BirdhouseEmptyTask.intConstants2[3], keySpec);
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
		(stringConstants = new String[BirdhouseEmptyTask.intConstants2[3]])[BirdhouseEmptyTask.intConstants2[1]] = decryptDes("", "");
		BirdhouseEmptyTask.stringConstants[BirdhouseEmptyTask.intConstants2[0]] = decryptDes("", "");
	}
}
