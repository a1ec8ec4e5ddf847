package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Setting up birdhouse", priority = 5)
public class SetupBirdhouseTask extends BirdhouseTask {
    private static int[] numbers;
    private static String[] strings;

    static {
        initNumbers();
        initStrings();
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    // Decrypts a Base64 DES ciphertext with a key derived from the digest of the given password
    private static String decodeDes(String encoded, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), numbers[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean shouldHandle(Birdhouse birdhouse) {
        TileObject object = state.getTileObject(birdhouse);
        if (isNotNull(object) && !isGreater(object.distanceTo(Players.getLocal()), numbers[2])) {
            int[] ids = new int[numbers[0]];
            ids[numbers[1]] = numbers[3];
            Item target = Inventory.getFirst(ids);
            if (isNotNull(target)) {
                Item tool = Inventory.getFirst((item) -> {
                    return item.getName().toLowerCase().endsWith(strings[numbers[4]]);
                });
                if (isNotNull(tool)) {
                    tool.useOn(target);
                    sleep(numbers[4]);
                    return numbers[0] != 0;
                } else {
                    return numbers[1] != 0;
                }
            } else if (isZero(Inventory.contains((item) -> {
                return item.getName().toLowerCase().contains(strings[numbers[0]]);
            }) ? 1 : 0)) {
                return numbers[1] != 0;
            } else {
                object.interact(strings[numbers[1]]);
                return numbers[0] != 0;
            }
        } else {
            return numbers[1] != 0;
        }
    }

    @Inject
    protected SetupBirdhouseTask(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseTracker tracker) {
        super(farmer, config, tracker, new BirdhouseFilter[]{BirdhouseFilter.EMPTY});
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = numbers[1];

        while(isLess(index, length)) {
            char c = chars[index];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (-(6 ^ 3) >= 0) {
                return null;
            }
        }

        return String.valueOf(builder);
    }

    private static void initNumbers() {
        numbers = new int[7];
        numbers[0] = " ".length();
        numbers[1] = (5 ^ 0x50) & ~(7 ^ 0x52);
        numbers[2] = 18 + 67 - -45 + 11 ^ 107 + 13 - 82 + 119;
        numbers[3] = ~0x8a2 & 0x2afa;
        numbers[4] = "  ".length();
        numbers[5] = "   ".length();
        numbers[6] = 0x25 ^ 0x2d;
    }

    private static void initStrings() {
        strings = new String[numbers[5]];
        strings[numbers[1]] = decodeXor("", "");
        strings[numbers[0]] = decodeDes("", "");
        strings[numbers[4]] = decodeDes("", "");
    }
}
