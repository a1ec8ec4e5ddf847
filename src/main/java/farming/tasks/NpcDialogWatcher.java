/*
 * Watches the NPC dialog on every game tick and, when its text matches one of two stored strings,
 * flags a farming patch in the RuneScape-profile configuration. The dialog's head model id is
 * matched against the variants of patches in the regions around the local player, and only a
 * single unambiguous match is flagged. setProtected and isProtected read and write that per-patch
 * flag, keyed by the patch key. All texts and table indices come from static arrays that are built
 * once when the class loads, with the index array filled before the string table.
 */
package farming.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class NpcDialogWatcher
{
	private final FarmRegistry registry;
	private final Client client;
	private final ConfigManager configManager;

	private static final String dialogKey;

	private static final String profileKeyPrefix;
	/**
	 * Concatenating with an empty string turns whatever getKey returns into the String used as the
	 * configuration key.
	 */
	private static String profileKey(FarmingPatch from)
	{
		return from.getKey() + "";
	}

	@Inject
	private NpcDialogWatcher(
		Client client,
		ConfigManager configManager,
		FarmRegistry registry
	)
	{
		this.client = client;
		this.configManager = configManager;
		this.registry = registry;
	}

	/**
	 * Clearing removes the entry rather than storing false, so a cleared patch and a never-flagged
	 * patch look the same to isProtected.
	 */
	public void setProtected(FarmingPatch patch, boolean protect)
	{
		if (protect)
		{
			configManager.setRSProfileConfiguration(stringTable[constants[4]], profileKey(patch), protect);
		}
		else
		{
			configManager.unsetRSProfileConfiguration(stringTable[constants[3]], profileKey(patch));
		}
	}

	public boolean isProtected(FarmingPatch patch)
	{
		// Boolean.TRUE.equals yields false for a missing entry as well as for a stored false.
		return Boolean.TRUE.equals(configManager.getRSProfileConfiguration(stringTable[constants[5]], profileKey(patch), Boolean.class));
	}

	/**
	 * Returns null both when nothing matches and when more than one patch matches. For example,
	 * two patches with variant 1234 make the second hit log and return null, so an ambiguous id
	 * never flags a patch.
	 */
	private FarmingPatch findPatchByModelId(int modelId)
	{
		FarmingPatch found = null;
		// Only the regions that the registry returns for the player's current world location are
		// searched.
		for(PatchLocation2 region : registry.findRegions(client.getLocalPlayer().getWorldLocation()))
		{
			for(FarmingPatch patch : region.getPatches())
			{
				if(patch.getVariant() == modelId)
				{
					if(found != null)
					{
						log.debug(stringTable[constants[6]], modelId, found, patch);
						return null;
					}
					found = patch;
				}
			}
		}
		return found;
	}

	private static final Logger log = LoggerFactory.getLogger(NpcDialogWatcher.class);

	@Subscribe
	public void onGameTick(GameTick gameTick)
	{
		// Find dialog widget
		final Widget widget = client.getWidget(WidgetInfo.DIALOG_NPC_TEXT);
		// The dialog text must equal one of two table entries exactly. Any other dialog leaves the
		// tick with no effect.
		if (widget != null && (stringTable[constants[0]].equals(widget.getText()) || stringTable[constants[1]].equals(widget.getText()))) {

			// Should have both name and head model
			final Widget npcName = client.getWidget(WidgetInfo.DIALOG_NPC_NAME);
			final Widget npcHeadModel = client.getWidget(WidgetInfo.DIALOG_NPC_HEAD_MODEL);
			// Both widgets are needed: the name is logged and the head model supplies the id.
			if (npcName == null || npcHeadModel == null)
			{
				return;
			}

            // Head models of any other model type are ignored, so their ids are never compared
            // with patch variants.
            if(npcHeadModel.getModelType() != constants[2]) return;
			final int modelId = npcHeadModel.getModelId();

			FarmingPatch found = findPatchByModelId(modelId);
			// While the dialog stays open this runs every tick, so skipping an already-flagged
			// patch stops the configuration from being rewritten again and again.
			if(found == null || isProtected(found))  {
				return;
			}

			log.debug(stringTable[constants[2]], npcName.getText(), modelId);
			setProtected(found, true);
		}

	}

	private static int[] constants;
	private static String[] stringTable;

	/**
	 * initConstants must run first because initStrings and the two key fields index through
	 * constants.
	 */
	static
	{
		initConstants();
		initStrings();
		dialogKey = stringTable[constants[7]];
		profileKeyPrefix = stringTable[constants[8]];
	}

	/**
	 * Fills a ten-slot array whose values serve as indices into stringTable, as that table's size
	 * and as arguments to the helpers below.
	 */
	private static void initConstants()
	{
		constants = new int[10];
		constants[0] = (55 + 111 - 114 + 76 ^ 75 + 75 - 14 + 27) & (0x8D ^ 0x9B ^ (0x59 ^ 0x6C) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = "   ".length();
		constants[4] = 49 + 69 - 47 + 118 ^ 28 + 16 - -140 + 1;
		constants[5] = 106 + 73 - 54 + 27 ^ 7 + 17 - 6 + 139;
		constants[6] = 0x77 ^ 0x71;
		constants[7] = 0xE6 ^ 0xAC ^ 0x57 ^ 0x1A;
		constants[8] = 3 ^ 0xB;
		constants[9] = 0xB7 ^ 0xC7 ^ 0x34 ^ 0x4D;
	}

	private static void initStrings()
	{
		stringTable = new String[constants[9]];
		stringTable[constants[0]] = decodeXor("", "");
		stringTable[constants[1]] = decodeXor("", "");
		stringTable[constants[2]] = decodeXor("", "");
		stringTable[constants[3]] = decryptDes("", "");
		stringTable[constants[4]] = decryptDes("", "");
		stringTable[constants[5]] = decryptAes("", "");
		stringTable[constants[6]] = decryptDes("", "");
		stringTable[constants[7]] = decryptDes("", "");
		stringTable[constants[8]] = decryptDes("", "");
	}

	private static boolean isLessThan(int n, int n2)
	{
		return n < n2;
	}

	private static String decryptDes(String s, String s2)
	{
		try
		{
			// The key is a digest of s2 cut or zero-padded by Arrays.copyOf to constants[8] bytes.
			// s is Base64-decoded before the cipher runs and decoded as UTF-8 after.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
			Cipher instance = Cipher.getInstance("DES");
			instance.init(constants[2], secretKeySpec);
			s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			// Any failure prints the stack trace and returns null, so that table slot holds null.
			exception.printStackTrace();
			return null;
		}
		return s;
	}

	private static String decryptAes(String s, String s2)
	{
		try
		{
			// Unlike decryptDes, the full digest is used as the key.
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			Cipher instance = Cipher.getInstance("");
			instance.init(constants[2], secretKeySpec);
			s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
		return s;
	}

	/**
	 * Base64-decodes s, then XORs each character with the key character at position n modulo the
	 * key length. With a two-character key, positions 0, 1 and 2 use key characters 0, 1 and 0.
	 */
	private static String decodeXor(String s, String s2)
	{
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] cArray = s2.toCharArray();
		// n and n3 start from the same constant and advance together.
		int n = constants[0];
		char[] cArray2 = s.toCharArray();
		int n2 = cArray2.length;
		int n3 = constants[0];
		while (isLessThan(n3, n2))
		{
			char c = cArray2[n3];
			stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
			++n;
			++n3;
		}
		return String.valueOf(stringBuilder);
	}

}
