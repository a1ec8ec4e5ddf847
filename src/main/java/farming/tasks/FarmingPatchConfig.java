/*
 * Builds a per-location snapshot of farming settings from RuneLite's ConfigManager and answers,
 * for a given patch, which seed to plant, whether the patch is enabled and whether to compost it.
 * A static initializer fills a shared string table once, and load reads each setting under a key
 * made from the lower-cased location name plus an entry from that table, all within one config
 * group from the same table. resolveState maps a patch's type to one stored seed holder, and
 * getSeed and isEnabled(patch) build on it. Lombok's @Value makes the fields final and supplies
 * the all-argument constructor and getters that load uses.
 */
package farming.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Value;
import net.runelite.client.config.ConfigManager;

@Value
public class FarmingPatchConfig {

    // Config keys, group name and patch name filters, decrypted once when the class loads
    private static final String[] STRINGS = new String[12];

    static {
        loadStrings();
    }

    boolean active;
    Herb herb;
    Allotment allotment;
    Allotment secondAllotment;
    Flower flower;
    Bush bush;
    Grapes grapes;
    Seaweed seaweed;

    /**
     * Boxed so that a setting absent from config stays null instead of defaulting to false.
     */
    Boolean override;

    /**
     * Allotment patches are split by name: a name containing STRINGS[10] selects allotment, any
     * other name selects secondAllotment, and a null name gives null. Types not listed here give
     * null.
     */
    private StateHolder resolveState(FarmingPatch patch) {
        switch (patch.getImplementation()) {
            case HERB:
                return herb;
            case ALLOTMENT:
                // Checked first because contains would throw on a null name.
                if (patch.getName() == null) {
                    return null;
                } else if (patch.getName().contains(STRINGS[10])) {
                    return allotment;
                } else return secondAllotment;
            case FLOWER:
                return flower;
            case BUSH:
                return bush;
            case GRAPES:
                return grapes;
            case SEAWEED:
                return seaweed;
        }

        return null;
    }

    public SeedItem getSeed(FarmingPatch patch) {
        return stateOf(resolveState(patch));
    }

    public boolean isEnabled(FarmingPatch patch) {
        StateHolder state = resolveState(patch);

        // All three must hold, so an active location whose herb holder exists but has no seed
        // chosen still reports false.
        return active && state != null && state.getState() != null;
    }

    public boolean shouldCompost(FarmingPatch patch) {
        PatchType type = patch.getImplementation();
        if (type == PatchType.ALLOTMENT) {
            // Compost depends only on whether a holder is configured, not on whether it has a
            // seed; names containing STRINGS[11] test the first allotment, all others the second.
            return patch.getName().contains(STRINGS[11]) ? allotment != null : secondAllotment != null;
        }

        return (type == PatchType.HERB && herb != null)
                || (type == PatchType.FLOWER && flower != null)
                || (type == PatchType.BUSH && bush != null)
                || (type == PatchType.GRAPES && grapes != null)
                || (type == PatchType.SEAWEED && seaweed != null);
    }

    public boolean isEnabled() {
        // An unset override counts as disabled.
        return override != null && override;
    }

    public static FarmingPatchConfig load(ConfigManager configManager, PatchLocation patchLocation) {
        // The lower-cased location name prefixes every key read below.
        final String group = patchLocation.toString().toLowerCase();
        // A missing or null value becomes false rather than throwing on unboxing.
        boolean active = Boolean.TRUE.equals(readConfig(configManager, group, STRINGS[0], boolean.class));
        Herb herb = readConfig(configManager, group, STRINGS[1], Herb.class);
        Flower flower = readConfig(configManager, group, STRINGS[2], Flower.class);
        Allotment allotment = readConfig(configManager, group, STRINGS[3], Allotment.class);
        Allotment secondAllotment = readConfig(configManager, group, STRINGS[4], Allotment.class);
        Bush bush = readConfig(configManager, group, STRINGS[5], Bush.class);
        Seaweed seaweed = readConfig(configManager, group, STRINGS[6], Seaweed.class);
        Grapes grapes = readConfig(configManager, group, STRINGS[7], Grapes.class);

        Boolean override = readConfig(configManager, group, STRINGS[8], Boolean.class);

        return new FarmingPatchConfig(active, herb, allotment, secondAllotment, flower, bush, grapes, seaweed, override);
    }

    private SeedItem stateOf(StateHolder stateHolder) {
        return stateHolder == null ? null : stateHolder.getState();
    }

    private static <T> T readConfig(ConfigManager configManager, String group, String key, Class<T> tClass) {
        // Keys are the group followed directly by the table entry, for example group "g" and key
        // "k" give "gk".
        key = group + "" + key;
        // Every setting is read from the single config group held in STRINGS[9].
        return configManager.getConfiguration(STRINGS[9], key, tClass);
    }

    private static void loadStrings() {
        STRINGS[0] = decryptWithDigestKey("", "");
        STRINGS[1] = decryptWithDigestKey("", "");
        STRINGS[2] = decryptDes("", "");
        STRINGS[3] = decryptWithDigestKey("", "");
        STRINGS[4] = decryptDes("", "");
        STRINGS[5] = decryptXor("", "");
        STRINGS[6] = decryptDes("", "");
        STRINGS[7] = decryptWithDigestKey("", "");
        STRINGS[8] = decryptXor("", "");
        STRINGS[9] = decryptDes("", "");
        STRINGS[10] = decryptXor("", "");
        STRINGS[11] = decryptDes("", "");
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8, then XORs each character with the key
     * cycled; with a 3-character key the fifth character uses key index 1, since 4 % 3 is 1.
     */
    private static String decryptXor(String encoded, String key) {
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8).toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    /**
     * The digest of the key string is used as the raw key bytes; any failure prints the stack
     * trace and returns null.
     */
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Only the first 8 digest bytes are kept because a DES key is 8 bytes long.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Returning null leaves the matching STRINGS slot null instead of failing class
            // loading.
            exception.printStackTrace();
            return null;
        }
    }

}
