/*
 * Framework task that picks up seaweed spores on Fossil Island's underwater region. run returns
 * false when the config toggle is off, when no spore item is found, or when the nearest one lies
 * outside that region. It returns true after sending the interaction. The task is declared
 * blocking, with priority Integer.MAX_VALUE. The static block runs initConstants before
 * initOptions because the option array's size and the decoder's start index come from constants.
 */
package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Picking up seaweed spores", priority = Integer.MAX_VALUE, blocking = true)
public class PickUpSeaweedSpores extends Task {
    private final SquireFarmerConfig config;

    // base64-decodes the input, then XORs it with the repeating key
    private static String decrypt(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key position moves on with each character and wraps by modulo, so a short key
        // repeats. For example, a key of length 3 applied to five characters uses key positions 0,
        // 1, 2, 0, 1.
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while(isLessThan(i, length)) {
            char c = chars[i];builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));keyIndex++;i++;}
        return String.valueOf(builder);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static String[] interactOptions;

    static {
        initConstants();
        initOptions();
    }

    private static int[] constants;

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = ~(~1);
        constants[2] = 21490; // seaweed spore item id
    }

    private static void initOptions() {
        // A one-element array, and run reads index 0.
        interactOptions = new String[constants[1]];
        interactOptions[0] = decrypt("", "");
    }

    @Inject
    public PickUpSeaweedSpores(SquireFarmerConfig config) {
        this.config = config;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean notEquals(int a, int b) {
        return a != b;
    }

    @Override
    public boolean run() {
        if (isZero(config.fossil_island_underwaterSpores() ? 1 : 0))
            return false; // skip spores if config option is off
        TileItem tileItem = TileItems.getNearest(constants[2]);
        // Only the single nearest item is checked. If it lies in another region, the task does
        // nothing, even when spores exist inside the target region.
        if (!isNotNull(tileItem) ||
                notEquals(tileItem.getWorldLocation().getRegionID(), PatchLocation.FOSSIL_ISLAND_UNDERWATER.getRegionId()))
            return false;

        tileItem.interact(interactOptions[constants[0]]);
        return true;
    }
}
