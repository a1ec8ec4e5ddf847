package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc( name = "Applying volcanic ash", priority = 30, blocking = true )
public class VolcanicAshTask extends CompostTask {
	private static int[] numbers;
	private static String[] strings;

	static {
		initNumbers();
		initStrings();
	}

	@Inject
	public VolcanicAshTask( FarmTracker farmTracker, SquireFarmerConfig config, Client client )
	{
		super( farmTracker, config, client );
	}

	private static void initStrings()
	{
		strings = new String[numbers[1]];
		strings[numbers[0]] = decodeXor( "", "" );
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor( String encoded, String key )
	{
		encoded = new String( Base64.getDecoder().decode( encoded.getBytes( StandardCharsets.UTF_8 ) ), StandardCharsets.UTF_8 );
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = numbers[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = numbers[0];

		while ( isLess( index, length ) )
		{
			char c = chars[index];
			builder.append( (char) ( c ^ keyChars[keyIndex % keyChars.length] ) );
			"".length();
			++keyIndex;
			++index;
			"".length();
			if ( "   ".length() < 0 )
			{
				return null;
			}
		}

		return String.valueOf( builder );
	}

	private static boolean isNonZero( int value )
	{
		return value != 0;
	}

	private static void initNumbers()
	{
		numbers = new int[5];
		numbers[0] = ( 0xd ^ 0x57 ) & ~ ( 0x21 ^ 0x7b );
		numbers[1] = " ".length();
		numbers[2] = 0xae ^ 0xa9 ^ ( 0x79 ^ 0x4c );
		numbers[3] = 0x14 ^ 6 ^ ( 0x8b ^ 0x80 );
		numbers[4] = - ( ~0x2930 & 0x2b39 ) & ( ~0x2800 & 0x7e7e );
	}

	private static boolean isLess( int left, int right )
	{
		return left < right;
	}

	private static boolean isEqual( int left, int right )
	{
		return left == right;
	}

	private static boolean isSame( Object left, Object right )
	{
		return left == right;
	}

	private static boolean isDifferent( Object left, Object right )
	{
		return left != right;
	}

	@Override
	public boolean interactWith( TileObject object )
	{
		Item ash = Inventory.getFirst( (item) -> {
			int result;
			if ( isEqual( item.getId(), numbers[4] ) )
			{
				result = numbers[1];
				"".length();
				if ( ( ( 0x99 ^ 0xb5 ) & ~ ( 0xa2 ^ 0x8e ) ) <= -" ".length() )
				{
					return ( ( 0x3b ^ 0x27 ) & ~ ( 0x9c ^ 0x80 ) & 1 ) != 0;
				}
			}
			else
			{
				result = numbers[0];
			}

			return ( result & 1 ) != 0;
		} );
		if ( isNull( ash ) )
		{
			return numbers[0] != 0;
		}
		else
		{
			int amount;
			if ( isNonZero( object.getName().contains( strings[numbers[0]] ) ? 1 : 0 ) )
			{
				amount = numbers[2];
				"".length();
				if ( "   ".length() <= 0 )
				{
					return ( ( 146 + 44 - 92 + 93 ^ 67 + 22 - -7 + 58 ) & ( 0x91 ^ 0x9c ^ ( 0xb0 ^ 0x98 ) ^ -" ".length() ) & 1 ) != 0;
				}
			}
			else
			{
				amount = numbers[3];
			}

			if ( isLess( ash.getQuantity(), amount ) )
			{
				return numbers[0] != 0;
			}
			else
			{
				ash.useOn( object );
				return numbers[1] != 0;
			}
		}
	}

	@Override
	public boolean matchesTarget( FarmingPatch patch )
	{
		if ( isZero( config.applyVolcanicAsh() ? 1 : 0 ) )
		{
			return numbers[0] != 0;
		}
		else
		{
			PatchState2 stage = patch.getStage();
			CompostType produce = stage.getProduce();
			int result;
			if ( isSame( stage.getCropState(), CropState.HARVESTABLE ) && ( !isDifferent( produce, CompostType.SUPERCOMPOST ) || isSame( produce, CompostType.GIANT_SUPERCOMPOST ) ) )
			{
				result = numbers[1];
				"".length();
				if ( ( ( 0x89 ^ 0xb1 ) & ~ ( 0x3f ^ 7 ) ) != ( " ".length() & ~ " ".length() ) )
				{
					return ( ( 0xe ^ 0x3d ) & ~ ( 0xf0 ^ 0xc3 ) & 1 ) != 0;
				}
			}
			else
			{
				result = numbers[0];
			}

			return ( result & 1 ) != 0;
		}
	}

	private static boolean isZero( int value )
	{
		return value == 0;
	}

	private static boolean isNull( Object value )
	{
		return value == null;
	}
}
