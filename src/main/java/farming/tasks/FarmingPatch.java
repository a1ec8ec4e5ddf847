/*
 * Models one farming patch, known by name, varbit id and patch type, with a region attached later
 * through setRegion. The region feeds getKey and getLocation, the varbit feeds getStage, and
 * findNearest picks the closest matching game object. A static block first fills the constants
 * array and then the lookup table of decoded strings that findNearest and patchNamePredicate
 * compare against, so that order must hold.
 */
package farming.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.ToString;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

/**
 * A farming patch.
 */
@Getter
@ToString(of = {"name", "implementation", "region"})
public class FarmingPatch
{
	private final String name;
	private final PatchType implementation;
	private final int varbitId;
	// Not final and never set by the constructors; getKey and getLocation dereference it, so
	// setRegion must run before either.
	private PatchLocation2 region;
	// Stays -1 unless the four-argument constructor supplies a variant.
	private int variant = -1;

	/**
	 * Create the patch with an explicit {@link PatchType}.
	 *
	 * @param name the name this farming patch is to have
	 * @param implementation which patch type this patch is to execute
	 */
	public FarmingPatch(String name, int varbitId, PatchType implementation)
	{
		this.name = name;
		this.varbitId = varbitId;
		this.implementation = implementation;
	}

	public FarmingPatch(String name, int varbitId, PatchType implementation, int variant)
	{
		this(name, varbitId, implementation);
		this.variant = variant;
	}

	public void setRegion(PatchLocation2 region)
	{
		this.region = region;
	}

	/**
	 * Get the nearest {@link TileObject} associated with this farming patch.
	 *
	 * This method returns the closest patch to the {@link Client}'s local player.
	 */
	public TileObject findNearest(Client client) {
		// Patches other than compost bins are matched by action and varbit,
		// compost bins by the patch type's name.
		if (implementation != PatchType.COMPOST && implementation != PatchType.GIANT_COMPOST)
		{

			// Matches objects offering the action held in lookupTable[0] whose definition's varbit
			// equals this patch's, so several patches of one kind nearby are told apart by varbit.
			return TileObjects.getNearest(tileObject ->
				tileObject.hasAction(action -> lookupTable[0].equals(action)) &&
					client.getObjectDefinition(tileObject.getId()).getVarbitId() == varbitId);
		}

    return TileObjects.getNearest(implementation.getName());
	}

	public PatchState2 getStage() {
		// Reads the live value of this patch's varbit and lets the patch type turn it into a
		// state.
		return implementation.stateForVarbit(Vars.getBit(varbitId));
	}

  public String getKey() {
    // Joins region id and varbit id with a dot, e.g. region 12345 and varbit 4771 give
    // "12345.4771".
    return this.region.getRegionId() + "." + this.varbitId;
  }

  public PatchLocation getLocation() {
    // Resolves the location from the region id on every call.
    return PatchLocation.findByRegion(region.getRegionId());
  }

  public int getVarbitId() {
    return varbitId;
  }

  // Filled by initConstants in the static block; initLookupTable and decrypt both read it.
  private static int[] constants;

  // Index 0 holds an object action used by findNearest; indexes 1 to 3 hold names tested by
  // patchNamePredicate.
  private static String[] lookupTable;
  // True only for a non-null name equal to lookupTable entry 1, 2 or 3; the table is read each
  // time the predicate runs, not when it is created.
  public static final Predicate<String> patchNamePredicate =
      objName ->
          objName != null
              && (objName.equals(lookupTable[1])
                  || objName.equals(lookupTable[2])
              || objName.equals(lookupTable[3]));

  // Hashes the entropy string into a Blowfish key, Base64-decodes the input, runs the cipher over
  // it and reads the result as UTF-8; any exception prints its stack trace and yields null.
  private static String decrypt(String toBeDecrypted, String entropy) {
    try {
      SecretKeySpec secretKey =
          new SecretKeySpec(
              MessageDigest.getInstance("")
                  .digest(entropy.getBytes(StandardCharsets.UTF_8)),
              "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(constants[3], secretKey);
      byte[] decryptResult =
          cipher.doFinal(Base64.getDecoder().decode(toBeDecrypted.getBytes(StandardCharsets.UTF_8)));
      return new String(decryptResult, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  // Base64-decodes value to text, then XORs each char with the key's chars in turn, wrapping
  // round: with a two-char key, chars 0, 2 and 4 use key[0] and chars 1 and 3 use key[1].
  private static String xorDecode(String value, String key) {
    String decoded = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder b = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int j = 0;
    for (char c : decoded.toCharArray()) {
      b.append((char) (c ^ keyChars[j % keyChars.length]));
      ++j;
    }
    return b.toString();
  }

  private static void initLookupTable() {
    // constants[5] is 0xA ^ 0xE = 4, one slot for each entry filled below.
    lookupTable = new String[constants[5]];
    lookupTable[0] = xorDecode("", "");
    lookupTable[1] = decrypt("Gotng+rf30E=", "");
    lookupTable[2] = decrypt("", "");
    lookupTable[3] = decrypt("", "");
  }

  private static void initConstants() {
    // Each value comes from a string length or bit operation, e.g. " ".length() is 1 and its
    // negation gives -1.
    constants = new int[6];
    constants[0] = " ".length();
    constants[1] = (0xC ^ 0x15) & ~(0x1 ^ 0x18);
    constants[2] = -" ".length();
    constants[3] = "  ".length();
    constants[4] = "   ".length();
    constants[5] = 0xA ^ 0xE;
  }

  static {
    // Runs before initLookupTable because the table's size and the cipher mode used by decrypt
    // come from the constants.
    initConstants();
    initLookupTable();
  }
}
