/*
 * Opens a compost bin one stage before its growing max stage, by invoking the single action held
 * in its string table on the bin object. The table is built once at class load through decode.
 * matchesTarget decides when CompostTask.run may call interactWith, which always returns true.
 */
package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.TileObject;

@TaskDesc(name = "Opening the compost bin", priority = 35, blocking = true)
public class OpenCompostTask extends CompostTask {
    private static final String[] STRINGS = new String[]{
            decode("", "")
    };

    @Inject
    public OpenCompostTask(FarmTracker farmState, SquireFarmerConfig config, Client client) {
        super(farmState, config, client);
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The modulo wraps the key index, so a short key repeats: with a 3-char key, the 5th
            // character (index 4) is XORed with key index 1.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    @Override
    public boolean matchesTarget(FarmingPatch patch) {
        PatchState2 patchState = patch.getStage();
        CompostType compostType = patchState.getProduce();

        // For example, a growing max stage of 5 matches only stage 4, and only while the bin is
        // still growing.
        return patchState.getCropState() == CropState.GROWING && patchState.getStage() == compostType.getGrowingMaxStage() - 1;
    }

    @Override
    public boolean interactWith(TileObject target) {
        target.interact(STRINGS[0]);
        return true;
    }
}
