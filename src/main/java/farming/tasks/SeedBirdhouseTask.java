package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Seeding birdhouse", priority = 5)
public class SeedBirdhouseTask extends BirdhouseTask {
    private static String[] strings;
    private static int[] numbers;

    static {
        initNumbers();
        initStrings();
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
            if ("   ".length() < 0) {
                return null;
            }
        }

        return String.valueOf(builder);
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static void initNumbers() {
        numbers = new int[3];
        numbers[0] = " ".length();
        numbers[1] = (0x82 ^ 0x89) & ~(0x24 ^ 0x2f);
        numbers[2] = 0xae ^ 0x9f ^ (0x7f ^ 0x5e);
    }

    private static void initStrings() {
        strings = new String[numbers[0]];
        strings[numbers[1]] = decodeXor("", "");
    }

    @Inject
    protected SeedBirdhouseTask(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseTracker tracker) {
        super(farmer, config, tracker, new BirdhouseFilter[]{BirdhouseFilter.BUILT});
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    @Override
    public boolean shouldHandle(Birdhouse birdhouse) {
        TileObject object = state.getTileObject(birdhouse);
        if (isNotNull(object) && !isGreater(object.distanceTo(Players.getLocal()), numbers[2])) {
            Item seed = Inventory.getFirst((item) -> {
                int result;
                if (isNonZero(item.isStackable() ? 1 : 0) && isNonZero(item.getName().toLowerCase().contains(strings[numbers[1]]) ? 1 : 0)) {
                    result = numbers[0];
                    "".length();
                    if (-"   ".length() >= 0) {
                        return ((0x3c ^ 0x29) & ~(0x80 ^ 0x95) & 1) != 0;
                    }
                } else {
                    result = numbers[1];
                }

                return (result & 1) != 0;
            });
            if (!isNotNull(seed)) {
                return numbers[1] != 0;
            } else {
                seed.useOn(object);
                state.getIgnoredLocations().add(birdhouse);
                "".length();
                return numbers[0] != 0;
            }
        } else {
            return numbers[1] != 0;
        }
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
}
