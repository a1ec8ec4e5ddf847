/*
 * Tracks farming patch growth from game varbits and stores each patch's last reading with a
 * timestamp in the RuneScape profile configuration. It uses those records to predict completion
 * times, choose the next location and crop to work on, and list the seeds, tools and compost still
 * needed. updateFarmState is the write path: it saves fresh readings, calibrates a growth-cycle
 * offset when it sees a single growth step, then rebuilds per-slot summaries through updateStates.
 * getPlantTiming and calcPatchTime read the records back and align estimates to fixed intervals
 * shifted by that offset. Per-location settings sit in patchConfigs, which stays empty until
 * reloadPatches runs from subscribe, unsubscribe or a matching config change.
 */
package farming.tasks;

import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.WidgetNode;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class FarmTracker {

	/**
	 * Config groups, keys, log formats, name filters and regex patterns used throughout the class,
	 * looked up by fixed index; an entry is null if its decryption threw.
	 */
	private static String[] stringTable;

	/**
	 * Runs once when the class loads, so the table is filled before any injected instance reads
	 * from it.
	 */
	static
	{
		initStrings();
	}

	/**
	 * Receives every collaborator by injection; the patch config map and the caches start empty
	 * and are filled later by reloadPatches and the getters.
	 */
	@Inject
	private FarmTracker(
		FarmRegistry registry,
		Client client,
		SquireFarmerConfig config,
		ConfigManager configManager,
		SquireFarmer farmer,
		CropEventHandler eventHandler,
		NpcDialogWatcher dialogWatcher)
	{
		this.registry = registry;
		this.client = client;
		this.config = config;
		this.configManager = configManager;
		this.farmer = farmer;
		this.eventHandler = eventHandler;
		this.dialogWatcher = dialogWatcher;
	}

	private final FarmRegistry registry;
	private final Client client;
	private final ConfigManager configManager;
	private final SquireFarmer farmer;

	/**
	 * Per-slot summary state and time, written only by updateStates and cleared by reset; a slot
	 * that is absent reads as UNKNOWN and -1 through the getters below.
	 */
	private final Map<PatchSlot, PatchState> patchStates = new EnumMap<>(PatchSlot.class);
	private final Map<PatchSlot, Long> patchTimes = new EnumMap<>(PatchSlot.class);
	private final NpcDialogWatcher dialogWatcher;

	/**
	 * Location and crop chosen on earlier calls, reused until getCurrentPatch or getCurrentCrop
	 * decides they no longer apply; subscribe and unsubscribe clear only the crop.
	 */
	private PatchLocation2 cachedPatch;
	private FarmingPatch cachedCrop;

	private static final Logger log = LoggerFactory.getLogger(FarmTracker.class);
	private final SquireFarmerConfig config;
	/**
	 * Region set seen on the previous updateFarmState call; lastChanged is true only within a call
	 * whose set differs from it, and it blocks offset calibration for that call.
	 */
	private Collection<PatchLocation2> lastPatches;
	private boolean lastChanged;

	public boolean updateFarmState(WorldPoint requestingFrom, int retryCount) {
		boolean success = false;

		// only update while no modal interface is open
		for (WidgetNode widget : client.getComponentTable())
		{
			// Returns false if any component's modal mode is anything other than 1, so the update
			// proceeds only when every entry has mode 1 or the table is empty.
			if (widget.getModalMode() != 1)
			{
				return false;
			}
		}

		// The stored value is rewritten only when the current reading differs from it, and a
		// rewrite alone is enough to count the call as successful.
		final String currentConfigKey = Integer.toString(client.getVarbitValue(5557)),
			lastConfigStored = configManager.getRSProfileConfiguration(stringTable[2], stringTable[3]);
		if (!currentConfigKey.equals(lastConfigStored))
		{
			configManager.setRSProfileConfiguration(stringTable[4], stringTable[5], currentConfigKey);
			success = true;
		}

		// Comparing with the previous call's collection marks a change in nearby regions; a null
		// lastPatches after reset always counts as a change.
		final Collection<PatchLocation2> currentLocations = registry.findRegions(requestingFrom);
		if (!currentLocations.equals(lastPatches))
		{
			lastChanged = true;
			log.debug(stringTable[6], currentLocations, client.getTickCount());
		}

		for (PatchLocation2 group : currentLocations)
		{
			// One timestamp per group, so every patch in a group is stamped with the same second.
			final long currentTime = Instant.now().getEpochSecond();
			for (FarmingPatch patch : group.getPatches())
			{
				final int varbit = patch.getVarbitId();
				final String patchKey = patch.getKey(),
					varbitStr = Integer.toString(client.getVarbitValue(varbit)),
					savedVarbits = configManager.getRSProfileConfiguration(stringTable[7], patchKey);

				// Readings that the patch type cannot map to a state are skipped without being
				// stored and without counting toward success.
				final PatchState2 stateAfter = patch.getImplementation().stateForVarbit(client.getVarbitValue(varbit));
				if (stateAfter == null)
				{
					continue;
				}

				if (savedVarbits != null)
				{
					// A stored entry holds the earlier varbit value and the epoch second it was
					// recorded; anything that does not split into exactly two parts skips
					// comparison and is simply overwritten below.
					final String[] split = savedVarbits.split(stringTable[8]);
					if (split.length == 2)
					{
						if (split[0].equals(varbitStr))
						{
							long lastTime = 0;

							try
							{
								// An unparsable time falls back to 0, which fails the freshness
								// window below for any current clock, so the entry gets refreshed.
								lastTime = Long.parseLong(split[1]);
							}
							catch (NumberFormatException e)
							{
								lastTime = 0;
							}

							// Skips the write when the same value was stored within the last 300
							// seconds and not more than 30 seconds ahead; with current 1000, a
							// stored 800 is skipped (1100 > 1000, 1030 > 800) but 600 is rewritten
							// (900 is not above 1000).
							if (lastTime + 300 > currentTime && currentTime + 30 > lastTime)
							{
								// the stored value is recent and unchanged
								continue;
							}
						}
						else if (!lastChanged && retryCount > 1)
						{
							// Calibration runs only when the value changed, the region set did not
							// change on this call and retryCount is above 1; the stored value is
							// decoded to learn the previous state.
							PatchState2 storedState = patch.getImplementation().stateForVarbit(Integer.parseInt(split[0]));
							if (storedState == null)
							{
								continue;
							}

							// The previous state's growth time in minutes is the cycle length used
							// for both offset and precision.
							final int oldMax = storedState.getGrowthTime();
							if (isGrowthTick(storedState, stateAfter))
							{
								Integer offsetPrecision = configManager.getRSProfileConfiguration(stringTable[9], stringTable[10], int.class),
									offsetMinutes = configManager.getRSProfileConfiguration(stringTable[11], stringTable[12], int.class);
								// Minutes since epoch modulo the cycle lie in 0 to oldMax-1, so
								// this gives oldMax minus the remainder, in 1 to oldMax; with
								// oldMax 20 and minute 12345, 12345 % 20 is 5 and the offset is
								// 15.
								final int currentOffset = (int) Math.abs(Instant.now().getEpochSecond() / 60L % oldMax - oldMax);

								log.debug(stringTable[13], currentOffset, oldMax);

								// Only logs a mismatch with the saved offset reduced to this
								// cycle, e.g. a saved 35 with oldMax 20 reduces to 15; a missing
								// or zero saved offset is never checked.
								if (offsetMinutes != null && offsetMinutes != 0 &&
									currentOffset != (offsetMinutes % oldMax))
								{
									final WorldPoint currentWorldPosition = client.getLocalPlayer().getWorldLocation();
									log.error(stringTable[14],
										currentOffset, offsetMinutes, offsetMinutes % oldMax, currentWorldPosition);
								}

								// Precision records the longest cycle used so far; a new offset
								// overwrites the old one only when this cycle is at least that
								// long or nothing is stored yet.
								if (offsetPrecision == null || oldMax >= offsetPrecision)
								{
									log.debug(stringTable[15], oldMax);

									configManager.setRSProfileConfiguration(stringTable[16], stringTable[17], oldMax);
									configManager.setRSProfileConfiguration(stringTable[18], stringTable[19], currentOffset);
								}
							}
						}
						else
						{
							log.debug(stringTable[20], lastChanged, retryCount);
						}
					}
				}

				// A dead or harvestable patch ends its growth, so its recorded compost and
				// protection flag are cleared for the next planting.
				if (stateAfter.getCropState() == CropState.DEAD || stateAfter.getCropState() == CropState.HARVESTABLE)
				{
					eventHandler.setCompost(patch, null);

					dialogWatcher.setProtected(patch, false);
				}

				// Each patch reaching here is stamped with its current reading and the group's
				// timestamp, and marks the call as successful.
				configManager.setRSProfileConfiguration(stringTable[21], patchKey, varbitStr + "" + currentTime);

				success = true;
			}
		}

		// Cleared after the loop so a region change affects only the call that detected it.
		lastChanged = false;
		lastPatches = currentLocations;

		// Summaries are rebuilt only when something was written, so getPatchState may return stale
		// values otherwise.
		if (success)
		{
			updateStates();
		}

		return success;
	}

	public long getPatchTime(PatchSlot patchSlot) {
		// Returns -1 for a slot never summarised; otherwise the value set by updateStates: -1
		// unknown or empty, 0 completed, or the latest completion second.
		return patchTimes.get(patchSlot) == null ? -1L : patchTimes.get(patchSlot);
	}

	public PatchState getPatchState(PatchSlot slot)
	{
		return patchStates.get(slot) == null ? PatchState.UNKNOWN : patchStates.get(slot);
	}

	public PatchState getUpdatedPatchState(PatchSlot slot)
	{
		// Rebuilds every slot from stored timings before reading, unlike getPatchState which
		// returns the last summary.
		updateStates();
		return getPatchState(slot);
	}

	/**
	 * Decides whether the move from oldState to stateAfter is one growth step, which
	 * updateFarmState uses to anchor the growth-cycle offset.
	 */
	private boolean isGrowthTick(PatchState2 oldState, PatchState2 stateAfter)
	{
		int tickRate = oldState.getGrowthTime();
		CropState stateBefore = oldState.getCropState(), stateAfterCrop = stateAfter.getCropState();
		CompostType type = oldState.getProduce();

		// Both states must have the same non-weed produce and a positive growth time; anything
		// else, such as a replant or weeds, is never treated as a step.
		if (type != CompostType.WEEDS && stateAfter.getProduce() != CompostType.WEEDS && stateAfter.getProduce() == type &&
			tickRate > 0)
		{
			if (stateBefore == CropState.GROWING)
			{
				// Because && binds tighter than ||, this is either a growing-to-growing move of
				// exactly one stage, or any growing-to-diseased move.
				if (stateAfterCrop == CropState.GROWING && stateAfter.getStage() - oldState.getStage() == 1 || stateAfterCrop == CropState.DISEASED)
				{
					log.debug(stringTable[22]);
					return true;
				}

				// Reaching harvestable counts as a step only for produce whose patch type is not
				// tracked.
				if (stateAfterCrop == CropState.HARVESTABLE && !type.getPatchType().isTracked())
				{
					log.debug(stringTable[23]);
					return true;
				}
			}

			// Disease turning into death is counted as a step whatever the stages are.
			if (stateBefore == CropState.DISEASED && stateAfterCrop == CropState.DEAD)
			{
				log.debug(stringTable[24]);
				return true;
			}
		}

		return false;
	}

	/**
	 * @return the target patch we will attempt to use on this instance.
	 */
	private FarmingPatch findTargetCrop()
	{
		// Returns null when no location is selected; otherwise the first patch, in the location's
		// array order, that passes all three filters.
		final PatchLocation2 location = getCurrentPatch();
		if (location == null)
		{
			return null;
		}

		return Arrays.stream(location.getPatches())
			.filter(patch -> !needsAttention(patch))
			.filter(this::isCompostable)
			.filter(patch -> findItemForCrop(patch) != null || !isWeedsPlant(patch))
			.findFirst()
			.orElse(null);
	}

	private boolean isWeedsPlant(FarmingPatch patch)
	{
		final PatchState2 stage = patch.getStage();
		// True for a patch type without weed support whose state is weeds at stage 0; callers use
		// it to skip such patches when no seed applies.
		return !patch.getImplementation().supportsWeeds() && stage.getProduce() == CompostType.WEEDS && stage.getStage() == 0;
	}

	private boolean needsAttention(FarmingPatch patch)
	{
		// No config for the region counts as needing attention, which excludes the patch from crop
		// selection.
		final FarmingPatchConfig patchConfig = getConfigForPatch(patch.getRegion());
		if (patchConfig == null)
		{
			return true;
		}

		final PatchState2 state = patch.getStage();
		// Only enabled, compost-flagged patch types without weed support can return false; every
		// other patch returns true at the end.
		if (!patch.getImplementation().supportsWeeds() && patchConfig.isEnabled(patch) && patchConfig.shouldCompost(patch))
		{
			// A bush at stage 0 with non-weed produce always returns true here.
			if (patch.getImplementation() == PatchType.BUSH && state.getStage() == 0 && state.getProduce() != CompostType.WEEDS)
			{
				return true;
			}

			// Within the compost branch, true only for growing non-weed crops that are grapes or
			// already have compost recorded; everything else returns false and stays selectable.
			return state.getCropState() == CropState.GROWING
				&& (state.getProduce() == CompostType.GRAPE || isIgnored(patch))
				&& state.getProduce() != CompostType.WEEDS;
		}

		return true;
	}

	public Item findCompostItem(FarmingPatch patch)
	{
		// grape patches always take the same fixed item
		if (patch.getImplementation() == PatchType.GRAPES)
		{
			// Grape patches skip every config setting and return the first inventory stack with
			// this fixed id, or null.
			return Inventory.getFirst(13421);
		}

		// Flower patches use the flower compost setting and others the general one; when both
		// settings are equal the lookup goes by item name instead of id.
		final CompostKind compostKind = patch.getImplementation() == PatchType.FLOWER ? config.compostTypeFlowers() : config.compostType();
		final Item compost = config.compostTypeFlowers() == config.compostType() ?
			Inventory.getFirst(item -> item.getName().toLowerCase().contains(stringTable[38]) && !item.getName().toLowerCase().contains(stringTable[39])) :
			Inventory.getFirst(compostKind.getItemId());

		// Falls back to a second name search only when the settings match or the patch is not a
		// flower, so a flower patch with its own compost kind gets null if that item is missing.
		if (compost == null && (config.compostTypeFlowers() == config.compostType() || patch.getImplementation() != PatchType.FLOWER))
		{
			return Inventory.getFirst(item -> item.getName().toLowerCase().contains(stringTable[36]) && !item.getName().toLowerCase().contains(stringTable[37]));
		}

		return compost;
	}

	public FarmingPatch getCurrentCrop()
	{
		// The cached crop is kept across calls and replaced by findTargetCrop, possibly with null,
		// only in these three cases.
		if (cachedCrop == null || // no crop selected
			!cachedCrop.getRegion().isPlayerInRegion(client) ||  // user left that region
			needsAttention(cachedCrop)) // needs full reset anyways
		{
			cachedCrop = findTargetCrop();
		}

		return cachedCrop;
	}

	public PatchLocation2 findActivePatch()
	{
		long currentTime = Instant.now().getEpochSecond();

		// Stays on the cached crop's region while that crop is still selectable and the player is
		// in its region, so a started location is finished before moving on.
		if (cachedCrop != null && !needsAttention(cachedCrop) && cachedCrop.getRegion().isPlayerInRegion(client))
		{
			return cachedCrop.getRegion();
		}

		// Otherwise scans locations in enum order, skipping inactive ones, and returns the first
		// group holding a plantable, enabled patch whose timing is missing or not in the future;
		// patchConfigs must already be loaded or the config lookups fail.
		for (PatchLocation location : PatchLocation.values())
		{
			if (!isPatchReady(location))
			{
				continue;
			}

			FarmingPatchConfig patchConfig = getPatchConfig(location);
			PatchLocation2 group = this.registry.getRegions().get(location);
			for (FarmingPatch patch : group.getPatches())
			{
				if (!isCompostable(patch)) continue;
				if (!patch.getImplementation().isPlantable()) continue;
				if (patchConfig.getSeed(patch) == null && isWeedsPlant(patch)) continue;

				PatchPrediction plantTiming = getTiming(patch);
				// A patch with no stored timing counts as ready, so unseen patches are visited.
				if (plantTiming == null || !(plantTiming.getDoneEstimate() > currentTime))
				{
					return group;
				}
			}
		}

		return null;
	}

	public WorldPoint getTargetLocation()
	{
		final PatchLocation2 location = getCurrentPatch();
		if (location == null)
		{
			return null;
		}

		// Resolves the chosen group to its enum location to read the world point; null if nothing
		// is chosen or the region is unknown.
		PatchLocation patchLocation = PatchLocation.findByRegion(location.getRegionId());
		if (patchLocation == null)
		{
			return null;
		}

		return patchLocation.getLocation();
	}

	/**
	 * Derives key bytes by digesting the key string, Base64-decodes the input, decrypts it and
	 * reads the result as UTF-8; any exception is printed and null is returned.
	 */
	private static String decryptCipher(String cipherText, String key) {
		try {
			// key is derived from a digest of the secret
			MessageDigest sha = MessageDigest.getInstance("");
			byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			
			// Base64 decode and decrypt
			byte[] encryptedBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same flow as decryptCipher but with DES and the first 8 digest bytes as the key; failures
	 * print a stack trace and return null.
	 */
	private static String decryptDes(String encryptedText, String secret)
	{
		try
		{
			MessageDigest sha = MessageDigest.getInstance("");
			byte[] secKey = sha.digest(secret.getBytes(StandardCharsets.UTF_8));

			// truncate to the DES key length
			byte[] finalKey = Arrays.copyOf(secKey, 8);
			SecretKeySpec secretKey = new SecretKeySpec(finalKey, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each character with the secret's
	 * characters in turn, wrapping around; with a 3-character secret the fifth character uses the
	 * secret's second. Invalid Base64 throws instead of returning null.
	 */
	private static String decodeXor(String encryptedText, String secret) {
		// Decode Base64 of the encrypted text
		byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
		String decodedText = new String(decodedBytes, StandardCharsets.UTF_8);

		// Build the original string using the XOR algorithm
		StringBuilder sb = new StringBuilder();
		char[] secretArray = secret.toCharArray();
		int k = 0;

		// XOR decoding logic
		for (char character : decodedText.toCharArray()) {
			int charCodeAt = (int) character;
			int keyCodeAt = (int) secretArray[k % secretArray.length];
			sb.append((char) (charCodeAt ^ keyCodeAt));
			k++;
		}

		// Return the decoded text as a string
		return sb.toString();
	}

	/**
	 * Fills all 48 slots once; each index is read elsewhere in the class by position, so the order
	 * here must match those lookups.
	 */
	private static void initStrings()
	{
		stringTable = new String[48];
		stringTable[0] = decryptDes("", "");
		stringTable[1] = decryptDes("", "");
		stringTable[2] = decryptCipher("", "");
		stringTable[3] = decodeXor("", "");
		stringTable[4] = decryptDes("", "");
		stringTable[5] = decryptDes("", "");
		stringTable[6] = decryptCipher("", "");
		stringTable[7] = decodeXor("", "");
		stringTable[8] = decodeXor("", "");
		stringTable[9] = decryptDes("", "");
		stringTable[10] = decryptDes("", "");
		stringTable[11] = decryptCipher("", "");
		stringTable[12] = decodeXor("", "");
		stringTable[13] = decryptCipher("", "");
		stringTable[14] = decodeXor("", "");
		stringTable[15] = decryptDes("", "");
		stringTable[16] = decryptDes("", "");
		stringTable[17] = decryptCipher("", "");
		stringTable[18] = decodeXor("", "");
		stringTable[19] = decodeXor("", "");
		stringTable[20] = decryptCipher("", "");
		stringTable[21] = decryptCipher("", "");
		stringTable[22] = decryptDes("", "");
		stringTable[23] = decryptDes("", "");
		stringTable[24] = decryptCipher("", "");
		stringTable[25] = decodeXor("", "");
		stringTable[26] = decryptDes("", "");
		stringTable[27] = decryptDes("", "");
		stringTable[28] = decryptDes("", "");
		stringTable[29] = decodeXor("", "");
		stringTable[30] = decodeXor("", "");
		stringTable[31] = decodeXor("", "");
		stringTable[32] = decryptDes("", "");
		stringTable[33] = decryptDes("", "");
		stringTable[34] = decryptDes("", "");
		stringTable[35] = decryptDes("", "");
		stringTable[36] = decryptCipher("", "");
		stringTable[37] = decryptCipher("", "");
		stringTable[38] = decryptDes("", "");
		stringTable[39] = decryptDes("", "");
		stringTable[40] = decryptDes("", "");
		stringTable[41] = decryptCipher("", "");
		stringTable[42] = decryptDes("", "");
		stringTable[43] = decodeXor("", "");
		stringTable[44] = decryptDes("", "");
		stringTable[45] = decodeXor("", "");
		stringTable[46] = decodeXor("", "");
		stringTable[47] = decryptDes("", "");
	}

	private boolean isValidPatchName(String patchName) {
		// Names lacking the first table entry are rejected before any pattern is compiled.
		if (!patchName.contains(stringTable[0]))
		{
			return false;
		}

		// Patterns are compiled on every call; fullPattern, formatPattern and excludedPattern must
		// match the whole name while partialPattern may match anywhere.
		final Pattern fullPattern = Pattern.compile(stringTable[44]);
		final Pattern partialPattern = Pattern.compile(stringTable[45]);
		final Pattern formatPattern = Pattern.compile(stringTable[46]);
		final Pattern excludedPattern = Pattern.compile(stringTable[47]);

		// true as soon as any of the patterns matches
		boolean fullMatch = fullPattern.matcher(patchName).matches();
		boolean partialMatch = partialPattern.matcher(patchName).find();
		boolean formatMatch = formatPattern.matcher(patchName).matches();
		boolean excludedMatch = excludedPattern.matcher(patchName).matches();

		return fullMatch || partialMatch || formatMatch || excludedMatch;
	}

	public Item findItemForCrop(FarmingPatch patch)
	{
		if (patch.getImplementation() == PatchType.GRAPES)
		{
			// Grape patches always use the grape seed and ignore the location config.
			return Inventory.getFirst(SeedItem.GRAPES.getItemId());
		}

		final PatchLocation2 location = patch.getRegion();
		// Assumes the region has a loaded config; a null config makes the seed lookup below throw.
		final FarmingPatchConfig patchConfig = getConfigForPatch(location);

		SeedItem seedItem = patchConfig.getSeed(patch);
		if (seedItem == null)
		{
			return null; // disabled patch
		}

		if (seedItem == SeedItem.DEFAULT)
		{
			// A DEFAULT setting defers to the global default for the patch type; types outside the
			// four in getDefaultSeed stay DEFAULT and give null below.
			seedItem = getDefaultSeed(patch.getImplementation()); // main toggle default
		}

		if (seedItem != SeedItem.DEFAULT && seedItem != null)
		{
			final Item item = Inventory.getFirst(seedItem.getItemId());
			// The stack must cover the seed's required quantity; with 3 needed, a stack of 2
			// returns null.
			return item == null || item.getQuantity() < seedItem.getQuantity() ? null : item;
		}

		return null;
	}

	/**
	 * Builds how many of each tool and compost item the current location needs, returning an empty
	 * map when no location is selected.
	 */
	private Map<BucketItem, Integer> computeRequirements()
	{
		final Map<BucketItem, Integer> setup = new HashMap<>();
		final PatchLocation2 location = getCurrentPatch();

		if (location == null)
		{
			return setup;
		}

		// check if patches are growing weeds
		final boolean growingWeeds = Arrays.stream(location.getPatches())
			.filter(patch -> findItemForCrop(patch) != null)
			.anyMatch(patch -> patch.getStage().getProduce() == CompostType.WEEDS && patch.getStage().getStage() > 0);

		if (growingWeeds)
		{
			setup.put(BucketItem.RAKE, 1);
		}

		// add default tools
		setup.put(BucketItem.SEED_DIBBER, 1);
		setup.put(BucketItem.SECATEURS, 1);
		setup.put(BucketItem.SPADE, 1);

		// calculate compost requirements
		final List<FarmingPatch> compostablePatches = Arrays.stream(location.getPatches())
			.filter(patch -> !patch.getImplementation().supportsWeeds())
			.filter(patch -> !isIgnored(patch))
			.filter(this::isCompostable)
			.collect(Collectors.toList());

		final int patchCount = (int) Arrays.stream(location.getPatches())
			.filter(patch -> !patch.getImplementation().supportsWeeds())
			.count();

		// check if any patch has disease
		boolean patchDiseased = Arrays.stream(location.getPatches())
			.anyMatch(patch -> patch.getStage().getCropState() == CropState.DISEASED);

		if (patchDiseased)
		{
			setup.put(BucketItem.PLANT_CURE, 1);
		}

		final FarmingPatchConfig patchConfig = getConfigForPatch(location);

		if (config.compostTypeFlowers() != CompostKind.LUNAR_SPELL && patchConfig.getFlower() != Flower.NOTHING &&
			compostablePatches.stream().anyMatch(patch -> isCompostable(patch) && patch.getImplementation() == PatchType.FLOWER))
		{
			// One flower compost item is added unless flowers use the lunar spell or the flower
			// seed is set to nothing; compute merges it with the general compost count when both
			// kinds share a bucket item.
			setup.compute(config.compostTypeFlowers().getBucketItem(), (k, v) -> v == null ? 1 : v + 1);
		}

		final CompostKind compostKind = config.compostType();
		if (compostKind == CompostKind.LUNAR_SPELL)
		{
			// With lunar spell as the general compost no further compost is counted and the
			// bottomless bucket swap below is skipped.
			return setup;
		}

		if (patchConfig.getAllotment() != Allotment.NOTHING && compostablePatches.stream()
			.anyMatch(patch -> isCompostable(patch) && patch.getImplementation() == PatchType.ALLOTMENT && patch.getName().contains(stringTable[43])))
		{
			// Each allotment, herb and seaweed slot adds one compost item, so two allotments and a
			// herb add 3 to the same bucket entry.
			setup.compute(compostKind.getBucketItem(), (k, v) -> v == null ? 1 : v + 1);
		}

		if (patchConfig.getSecondAllotment() != Allotment.NOTHING && compostablePatches.stream()
			.anyMatch(patch -> isCompostable(patch) && patch.getImplementation() == PatchType.ALLOTMENT && patch.getName().contains(stringTable[42])))
		{
			setup.compute(compostKind.getBucketItem(), (k, v) -> v == null ? 1 : v + 1);
		}

		if (patchConfig.getHerb() != Herb.NOTHING && compostablePatches.stream()
			.anyMatch(patch -> isCompostable(patch) && patch.getImplementation() == PatchType.HERB))
		{
			setup.compute(compostKind.getBucketItem(), (k, v) -> v == null ? 1 : v + 1);
		}

		if (patchConfig.getSeaweed() != Seaweed.NOTHING &&
			compostablePatches.stream().anyMatch(patch -> isCompostable(patch) && patch.getImplementation() == PatchType.SEAWEED && patch.getName().contains(stringTable[41])))
		{
			setup.compute(compostKind.getBucketItem(), (k, v) -> v == null ? 1 : v + 1);
		}

		if (patchConfig.getSeaweed() != Seaweed.NOTHING &&
			compostablePatches.stream().anyMatch(patch -> isCompostable(patch) && patch.getImplementation() == PatchType.SEAWEED && patch.getName().contains(stringTable[40])))
		{
			setup.compute(compostKind.getBucketItem(), (k, v) -> v == null ? 1 : v + 1);
		}

		// A bottomless bucket replaces the general compost entry with a single bucket; a separate
		// flower compost entry stays.
		if (config.bottomless())
		{
			setup.put(BucketItem.BOTTOMLESS_BUCKET, 1);
			setup.remove(compostKind.getBucketItem());
		}

		return setup;
	}

	private BucketItem getCompostKind()
	{
		// The bottomless bucket takes precedence over the configured compost type, and any type
		// other than super or ultra maps to plain compost.
		if (config.bottomless())
		{
			return BucketItem.BOTTOMLESS_BUCKET;
		}

		switch (config.compostType())
		{
			case SUPER_COMPOST:
				return BucketItem.SUPER_COMPOST;
			case ULTRA_COMPOST:
				return BucketItem.ULTRA_COMPOST;
			default:
				return BucketItem.COMPOST;
		}
	}

	private boolean isCompostable(FarmingPatch patch)
	{
		// Grapes count as compostable without consulting any config.
		if (patch.getImplementation() == PatchType.GRAPES)
		{
			return true;
		}

		final PatchLocation2 location = patch.getRegion();
		final FarmingPatchConfig patchConfig = getConfigForPatch(location);

		// Resolves the seed like findItemForCrop but ignores the inventory, so the result depends
		// only on settings; a missing config here throws.
		SeedItem seedItem = patchConfig.getSeed(patch);
		if (seedItem == null)
		{
			return false; // disabled patch
		}

		if (seedItem == SeedItem.DEFAULT)
		{
			seedItem = getDefaultSeed(patch.getImplementation()); // main toggle default
		}

		return seedItem != SeedItem.DEFAULT && seedItem != null;
	}

	/**
	 * Only allotment, herb, flower and bush have global defaults; other types get DEFAULT, which
	 * callers treat as no seed.
	 */
	private SeedItem getDefaultSeed(PatchType patchType)
	{
		switch (patchType)
		{
			case ALLOTMENT:
				return config.defaultAllotment().getState();
			case HERB:
				return config.defaultHerb().getState();
			case FLOWER:
				return config.defaultFlower().getState();
			case BUSH:
				return config.defaultBush().getState();
			default:
				return SeedItem.DEFAULT;
		}
	}

	/**
	 * Totals seed quantities for every enabled patch in active locations whose growth is not
	 * predicted to finish later, then subtracts inventory stacks.
	 */
	public Map<Integer, Integer> getMissingItems()
	{
		final Map<Integer, Integer> missing = new HashMap<>();
		final long currentTime = Instant.now().getEpochSecond();

		// we need items for our patches
		for (PatchLocation location : PatchLocation.values())
		{
			if (!isPatchReady(location))
			{
				continue;
			}

			FarmingPatchConfig patchConfig = getPatchConfig(location);
			PatchLocation2 group = this.registry.getRegions().get(location);
			for (FarmingPatch patch : group.getPatches())
			{
				// isCompostable already rejects patches whose seed resolves to null or DEFAULT, so
				// the seed resolved below is always usable.
				if (!isCompostable(patch)) continue;

				PatchPrediction plantTiming = getTiming(patch);
				if (plantTiming != null && plantTiming.getDoneEstimate() > currentTime)
				{
					continue;
				}

				SeedItem seedItem = patchConfig.getSeed(patch);
				if (seedItem == null)
				{
					continue; // disabled patch
				}

				if (seedItem == SeedItem.DEFAULT)
				{
					seedItem = getDefaultSeed(patch.getImplementation()); // main toggle default
					if (seedItem == null)
					{
						continue; // disabled by default
					}
				}

				// Quantities accumulate per item id across patches; two herb patches each needing
				// one seed give 2.
				missing.put(seedItem.getItemId(), missing.getOrDefault(seedItem.getItemId(), 0) + seedItem.getQuantity());
			}
		}

		// decrease by existing quantity
		for (Item item : Inventory.getAll())
		{
			if (missing.containsKey(item.getId()))
			{
				// Entries covered by the inventory are dropped; with 2 needed and a stack of 1, 1
				// remains.
				int newValue = missing.get(item.getId()) - item.getQuantity();
				if (newValue <= 0)
				{
					missing.remove(item.getId());
				}
				else
				{
					missing.put(item.getId(), newValue);
				}
			}
		}

		return missing;
	}

	public boolean isReachable(WorldPoint playerLocation)
	{
		// With no location chosen there is nothing to reach, so this reports true.
		if (cachedPatch == null)
		{
			return true;
		}

		PatchLocation patchLocation = PatchLocation.findByRegion(cachedPatch.getRegionId());
		if (patchLocation == null)
		{
			return false;
		}

		// The player must be within the location's radius of its centre before any NPC check.
		if (patchLocation.getLocation().distanceTo(playerLocation) > patchLocation.getRadius())
		{
			return false;
		}

		if (patchLocation == PatchLocation.GRAPE_VINE_KOUREND)
		{
			return true; // skip grape validation
		}

		// Elsewhere reachability is decided by whether the nearest NPC whose lowercase name
		// contains the table entry can be interacted with; no such NPC means false.
		NPC npc = NPCs.getNearest(n -> n.getName().toLowerCase().contains(stringTable[35]));
		if (npc == null)
		{
			return false;
		}

		return Reachable.isInteractable(npc);
	}

	public Map<BucketItem, Integer> getSupplyCounts() // like missing needed supplies
	{
		// Subtracts owned items from computeRequirements, counting both inventory and equipped
		// items through their bucket mapping.
		final Map<BucketItem, Integer> setupRequirements = computeRequirements();
		Map<BucketItem, Integer> missingRequirements = new HashMap<>(setupRequirements);

		List<Item> availableItems = new ArrayList<>();
		availableItems.addAll(Inventory.getAll());
		availableItems.addAll(Equipment.getAll());

		for (Item item : availableItems)
		{
			if (item == null) continue;

			BucketItem bucket = BucketItem.fromItem(item);
			if (bucket == null) continue;

			if (missingRequirements.containsKey(bucket))
			{
				// Several stacks mapping to one bucket each subtract, so the remaining count can
				// go negative.
				missingRequirements.put(bucket, missingRequirements.get(bucket) - item.getQuantity());
			}
		}

		// Remove negative or zero values
		Map<BucketItem, Integer> result = new HashMap<>();
		for (Map.Entry<BucketItem, Integer> e : missingRequirements.entrySet())
		{
			int remaining = e.getValue();
			if (remaining > 0)
				result.put(e.getKey(), remaining);
		}

		return result;
	}

	public FarmingPatchConfig getConfigForPatch(PatchLocation2 location)
	{
		// Returns null when the region maps to no enum location or configs are not loaded yet.
		return patchConfigs.get(PatchLocation.findByRegion(location.getRegionId()));
	}

	private void updateStates()
	{
		// Each slot is summarised from all patches grouped under it in the registry.
		for (Map.Entry<PatchSlot, Set<FarmingPatch>> entry : this.registry.getSlotPatches().entrySet())
		{
			long maxTime = 0;
			boolean allUnknown = true, allEmpty = true;

			for (FarmingPatch patch : entry.getValue())
			{
				PatchPrediction plantTiming = getTiming(patch);

				if (plantTiming != null)
				{
					// Predictions whose produce has a negative item id are ignored and do not
					// count toward a known slot.
					if (plantTiming.getProduce().getItemId() < 0)
					{
						continue;
					}

					allUnknown = false;
					// Weeds and scarecrows mark the slot as known but not planted; only other
					// produce contributes its completion time.
					if (plantTiming.getProduce() != CompostType.WEEDS &&
						plantTiming.getProduce() != CompostType.SCARECROW)
					{
						allEmpty = false;
						maxTime = Math.max(maxTime, plantTiming.getDoneEstimate());
					}
				}
			}

			// determine state
			PatchState state;
			long time;

			if (allUnknown)
			{
				state = PatchState.UNKNOWN;
				time = -1;
			}
			else if (allEmpty)
			{
				state = PatchState.EMPTY;
				time = -1;
			}
			else if (maxTime <= Instant.now().getEpochSecond())
			{
				state = PatchState.COMPLETED;
				time = 0;
			}
			else
			{
				state = PatchState.IN_PROGRESS;
				time = maxTime;
			}

			patchStates.put(entry.getKey(), state);
			patchTimes.put(entry.getKey(), time);
		}
	}

	public void reset()
	{
		// Clears summaries and forgets the last region set, so the next updateFarmState treats
		// every region as changed; updateStates then repopulates from stored profile data.
		this.patchStates.clear();
		this.patchTimes.clear();

		lastPatches = null; // erase last known patch groups
		updateStates();
	}

	/**
	 * One config per enum location after reloadPatches, loaded from the config manager.
	 */
	private final Map<PatchLocation, FarmingPatchConfig> patchConfigs = new HashMap<>();

	public boolean isPatchReady(PatchLocation patchLocation)
	{
		// Throws if configs have not been loaded, since getPatchConfig then returns null.
		return getPatchConfig(patchLocation).isActive();
	}

	public FarmingPatchConfig getPatchConfig(PatchLocation patchLocation)
	{
		return patchConfigs.get(patchLocation);
	}

	private final CropEventHandler eventHandler;

	@Subscribe
	public void onChatMessage(ChatMessage event) {
		// Only game and spam messages can report compost use.
		if (event.getType() != ChatMessageType.GAMEMESSAGE && event.getType() != ChatMessageType.SPAM)
		{
			return;
		}

		final CompostKind kind = CropEventHandler.parseCompost(event.getMessage());
		if (kind == null)
		{
			return;
		}

		// The parsed compost kind is recorded against the crop cached at that moment, which may be
		// null.
		eventHandler.setCompost(cachedCrop, kind);
	}

	/**
	 * @return the location chosen by this instance
	 */
	public PatchLocation2 getCurrentPatch()
	{
		// Reselects when nothing is cached or shouldActOnPatch reports the cached location has
		// nothing left to do.
		if (cachedPatch == null || shouldActOnPatch(cachedPatch))
		{
			cachedPatch = findActivePatch();
		}

		return cachedPatch;
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{
		// Reloads only for the plugin's own config group, held in the string table.
		if (!event.getGroup().equals(stringTable[1]))
		{
			return;
		}

		reloadPatches();
	}

	private void reloadPatches()
	{
		// Clearing first drops configs for locations removed from the enum and rebuilds every
		// entry.
		patchConfigs.clear();
		for (PatchLocation key : PatchLocation.values())
		{
			patchConfigs.put(key, FarmingPatchConfig.load(configManager, key));
		}
	}

	/**
	 * Registers both helpers, forgets the cached crop and loads configs, which the selection and
	 * supply methods need before use.
	 */
	public void subscribe(EventBus eventBus)
	{
		eventBus.register(eventHandler);
		eventBus.register(dialogWatcher);

		cachedCrop = null;
		reloadPatches(); // reload patch configuration
	}

	/**
	 * Mirrors subscribe; configs are reloaded here too, so lookups still work after unregistering.
	 */
	public void unsubscribe(EventBus eventBus)
	{
		eventBus.unregister(eventHandler);
		eventBus.unregister(dialogWatcher);

		cachedCrop = null;
		reloadPatches(); // reload patch configuration
	}

	/**
	 * True when the location is unknown or has no remaining work; false when the player is out of
	 * range or some patch still needs planting.
	 */
	public boolean shouldActOnPatch(PatchLocation2 location)
	{
		PatchLocation patchLocation = PatchLocation.findByRegion(location.getRegionId());
		if (patchLocation == null)
		{
			return true;
		}

		// Out of range returns false, so a cached location is kept while the player travels to it.
		if (client.getLocalPlayer().distanceTo(patchLocation.getLocation()) > patchLocation.getRadius())
		{
			return false;
		}

		FarmingPatchConfig patchConfig = getPatchConfig(patchLocation);
		for (FarmingPatch patch : location.getPatches())
		{
			if (!isCompostable(patch))
			{
				continue;
			}

			// Disabled patches and those needing attention do not hold the location.
			if (!patchConfig.isEnabled(patch) || needsAttention(patch))
			{
				continue;
			}

			if (patchConfig.getSeed(patch) == null && isWeedsPlant(patch))
			{
				continue;
			}

			// The first patch passing every check means work remains here.
			return false;
		}

		return true;
	}

	public boolean isHerbFarmer() {
		return this.farmer.getActivity() == FarmingActivity.HERBS;
	}

	public PatchPrediction getTiming(FarmingPatch patch) {
		return getPlantTiming(patch, configManager.getRSProfileKey());
	}

	@Nullable
	public PatchPrediction getPlantTiming(FarmingPatch patch, String profileKey)
	{
		long currentTime = Instant.now().getEpochSecond();
		// Autoweed counts as on only when the stored value equals the ordinal of ON as text; fast
		// growth only when the stored boolean is true.
		boolean autoweed = Integer.toString(Toggle.ON.ordinal())
			.equals(configManager.getConfiguration(stringTable[25], profileKey, stringTable[26]));
		boolean fastGrowth = Boolean.TRUE.equals(configManager.getConfiguration(stringTable[27], profileKey, stringTable[28], Boolean.class));

		String patchKey = patch.getKey();
		String storedValue = configManager.getConfiguration(stringTable[29], profileKey, patchKey);
		if (storedValue == null)
		{
			return null;
		}

		long unixTime = 0;
		int value = 0;
		// The stored entry is split into a varbit value and an epoch second; a malformed entry
		// leaves the time at 0 and yields null.
		String[] parts = storedValue.split(stringTable[30]);
		if (parts.length == 2)
		{
			try
			{
				value = Integer.parseInt(parts[0]);
				unixTime = Long.parseLong(parts[1]);
			}
			catch (NumberFormatException e)
			{
				// leaves the stored time unset
			}
		}

		if (unixTime <= 0)
		{
			return null;
		}

		PatchState2 state = patch.getImplementation().stateForVarbit(value);
		if (state == null)
		{
			return null;
		}

		int stage = state.getStage();
		int stages = state.getMaxStage();
		int tickRate = state.getGrowthTime();

		// With autoweed on, weeds get a zero tick rate, so their prediction carries a done
		// estimate of 0.
		if (autoweed && state.getProduce() == CompostType.WEEDS)
		{
			stage = 0;
			stages = 1;
			tickRate = 0;
		}

		if (fastGrowth)
		{
			// Integer division: a growth time of 80 becomes 16, while anything under 5 becomes 0
			// and produces no estimate.
			tickRate /= 5;
		}

		long doneEstimate = 0;
		if (tickRate > 0)
		{
			long tickNow = calcPatchTime(tickRate, 0, currentTime, profileKey);
			long tickTime = calcPatchTime(tickRate, 0, unixTime, profileKey);
			// The cast applies to the difference before dividing, giving how many whole intervals
			// passed between recording and now.
			int delta = (int) (tickNow - tickTime) / (tickRate * 60);

			// Completion is the recorded interval start plus the remaining stages; with 20
			// minutes, 5 stages and stage 1, that is three intervals (3600 seconds) after it.
			doneEstimate = calcPatchTime(tickRate, stages - 1 - stage, tickTime, profileKey);

			stage += delta;
			// Elapsed intervals advance the stage but never past the last one.
			if (stage >= stages)
			{
				stage = stages - 1;
			}
		}

		return new PatchPrediction(state.getProduce(), state.getCropState(), doneEstimate, stage, stages);
	}

	public long getNextTime(int calculatedIntervalTicks, int index)
	{
		long currentTime = Instant.now().getEpochSecond();
		// Uses the current time and profile, so index 0 gives the start of the current interval
		// and 1 the next boundary.
		return calcPatchTime(calculatedIntervalTicks, index, currentTime, configManager.getRSProfileKey());
	}

	public long calcPatchTime(int calculatedIntervalTicks, int index, long currentTime, String profileKey)
	{
		long tickRateOffset = 0;

		Integer offsetPrecision = configManager.getConfiguration(stringTable[31], profileKey, stringTable[32], int.class);
		Integer offsetMinutes = configManager.getConfiguration(stringTable[33], profileKey, stringTable[34], int.class);

		// The offset applies only when both values are stored and the precision is at least this
		// interval or at least 40 minutes.
		if (offsetPrecision != null && offsetMinutes != null && (offsetPrecision >= calculatedIntervalTicks || offsetPrecision >= 40))
		{
			// Reduces the offset to one interval in seconds; offset 25 with a 20-minute interval
			// gives 5 minutes, 300 seconds.
			tickRateOffset = offsetMinutes % calculatedIntervalTicks * 60L;
		}

		currentTime += tickRateOffset;
		long cycleSeconds = calculatedIntervalTicks * 60L;

		// Calculate the start time of the current interval
		long intervalStartTime = currentTime - (currentTime % cycleSeconds);
		long targetProgress = (long) index * calculatedIntervalTicks * 60L;
		long targetTimestamp = intervalStartTime + targetProgress;

		// Continuing the example, index 2 gives 12000, and removing the offset returns 11700; an
		// interval of 0 would divide by zero, which getPlantTiming avoids by checking the rate
		// first.
		return targetTimestamp - tickRateOffset;
	}

	public boolean isIgnored(FarmingPatch patch)
	{
		// A patch with any compost kind recorded is treated as already handled.
		return eventHandler.getCompost(patch) != null;
	}
}
