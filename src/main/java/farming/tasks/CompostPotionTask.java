package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc( name = "Applying compost potion to the bin", priority = 31, blocking = true )
public class CompostPotionTask extends CompostTask {
	private static String[] strings;
	private static int[] numbers;

	static {
		initNumbers();
		initStrings();
	}

	@Inject
	public CompostPotionTask( FarmTracker farmTracker, SquireFarmerConfig config, Client client )
	{
		super( farmTracker, config, client );
	}

	// Decrypts a Base64 DES ciphertext with a key derived from the digest of the given password
	private static String decodeDes( String encoded, String password )
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec( Arrays.copyOf( MessageDigest.getInstance( "" ).digest( password.getBytes( StandardCharsets.UTF_8 ) ), numbers[2] ), "DES" );
			Cipher cipher = Cipher.getInstance( "DES" );
			cipher.init( numbers[3], keySpec );
			return new String( cipher.doFinal( Base64.getDecoder().decode( encoded.getBytes( StandardCharsets.UTF_8 ) ) ), StandardCharsets.UTF_8 );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean matchesTarget( FarmingPatch patch )
	{
		if ( isZero( config.applyCompostPotion() ? 1 : 0 ) )
		{
			return numbers[0] != 0;
		}
		else
		{
			PatchState2 stage = patch.getStage();
			CompostType produce = stage.getProduce();
			int result;
			if ( isSame( stage.getCropState(), CropState.HARVESTABLE ) && ( !isDifferent( produce, CompostType.COMPOST ) || isSame( produce, CompostType.GIANT_COMPOST ) ) )
			{
				result = numbers[1];
				"".length();
				if ( " ".length() > "  ".length() )
				{
					return ( ( 0xbe ^ 0xba ^ ( 0x2c ^ 9 ) ) & ( 0x19 ^ 0x76 ^ ( 0x19 ^ 0x57 ) ^ - " ".length() ) & 1 ) != 0;
				}
			}
			else
			{
				result = numbers[0];
			}

			return ( result & 1 ) != 0;
		}
	}

	@Override
	public boolean interactWith( TileObject object )
	{
		Item potion = Inventory.getFirst( (item) -> {
			return item.getName().toLowerCase().contains( strings[numbers[0]] );
		} );
		if ( isNull( potion ) )
		{
			return numbers[0] != 0;
		}
		else
		{
			potion.useOn( object );
			return numbers[1] != 0;
		}
	}

	private static void initStrings()
	{
		strings = new String[numbers[1]];
		strings[numbers[0]] = decodeDes( "", "" );
	}

	private static void initNumbers()
	{
		numbers = new int[4];
		numbers[0] = ( 0x3d ^ 8 ) & ~ ( 0xa0 ^ 0x95 );
		numbers[1] = " ".length();
		numbers[2] = 0x1b ^ 0x13;
		numbers[3] = "  ".length();
	}

	private static boolean isZero( int value )
	{
		return value == 0;
	}

	private static boolean isSame( Object left, Object right )
	{
		return left == right;
	}

	private static boolean isDifferent( Object left, Object right )
	{
		return left != right;
	}

	private static boolean isNull( Object value )
	{
		return value == null;
	}
}
