/*
 * Draws, above the scene, a coloured outline and three text lines for the current crop patch and
 * the compost bin of the tracked location. The game-tick handler refreshes a map from each patch
 * to its nearest scene object, and render reads the tracker again every frame and draws only
 * patches that already have a map entry, so nothing appears until a tick has located the object.
 * The label formats are built once at class load by three decoding helpers.
 */
package farming.tasks;

import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.runelite.client.ui.overlay.outline.ModelOutlineRenderer;

public class PatchStateOverlay extends Overlay {
    /**
     * Format strings indexed 0 to 2 by drawPatch; filled by the static initializer before any
     * instance exists.
     */
    private static String[] labels;


    static {
        initLabels();
    }

    private final SquireFarmer farmer;
    private final SquireFarmerConfig config;
    private final FarmTracker farmTracker;

    private final ModelOutlineRenderer outlineRenderer;
    private final Client client;
    /**
     * Written only on game ticks and read on render; an entry is dropped once its patch's object
     * can no longer be found.
     */
    private final Map<FarmingPatch, TileObject> patchObjects = new HashMap<>();

    private PatchLocation2 region;

    @Inject
    public PatchStateOverlay(SquireFarmer plugin,
                             SquireFarmerConfig config,
                             FarmTracker farmTracker,
                             ModelOutlineRenderer outlineRenderer,
                             Client client) {

        this.setLayer(OverlayLayer.ABOVE_SCENE);
        this.setPosition(OverlayPosition.DYNAMIC);

        this.farmer = plugin;
        this.config = config;
        this.farmTracker = farmTracker;
        this.outlineRenderer = outlineRenderer;
        this.client = client;
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        // When the tracker has no location the loop is skipped, so entries from an earlier
        // location stay in the map.
        region = farmTracker.getCurrentPatch();

        if (isNull(region)) {
            return;
        }

        for (final FarmingPatch patch : region.getPatches()) {

            if (patch == null) {
                continue;
            }

            final TileObject object = patch.findNearest(client);

            // Removing here keeps render from outlining an object that is no longer nearby.
            if (object == null) {
                patchObjects.remove(patch);
            } else {
                patchObjects.put(patch, object);
            }

        }
    }

    @Override
    public Dimension render(Graphics2D graphics) {

        // Fetched afresh rather than taken from the tick field, so each frame follows the
        // tracker's current location.
        final PatchLocation2 location = farmTracker.getCurrentPatch();

        if (isNull(location)) return null;

        // drawPatch returns early on null, so a missing crop or compost bin is simply not drawn.
        drawPatch(graphics, farmTracker.getCurrentCrop());

        drawPatch(graphics, location.findCompostBin());

        return null;
    }

    private void drawPatch(Graphics2D graphics, FarmingPatch patch) {
        if (patch == null) return;

        final PatchState2 state = patch.getStage();

        // Patches without a located object are skipped, even if their state is known.
        if (!patchObjects.containsKey(patch)) return;
        final Point canvasLocation = patchObjects.get(patch).getCanvasLocation();

        // The object may have no point on the canvas; in that case nothing is drawn.
        if (isNull(canvasLocation)) return;

        // One colour, taken from the crop state, is used for the outline and all three labels.
        outlineRenderer.drawOutline(patchObjects.get(patch), 1,
                state.getCropState().getColor(), 1);
        // Labels stack 10 pixels apart at offsets 20, 30 and 40 from the object's point,
        // formatting crop state name, produce and stage in that order.
        OverlayUtil.renderTextLocation(graphics, canvasLocation.offset(20, 20), String.format(labels[0], state.getCropState().name()),
                state.getCropState().getColor());
        OverlayUtil.renderTextLocation(graphics, canvasLocation.offset(20, 30), String.format(labels[1], state.getProduce()),
                state.getCropState().getColor());
        OverlayUtil.renderTextLocation(graphics, canvasLocation.offset(20, 40), String.format(labels[2], state.getStage()),
                state.getCropState().getColor());
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Fills exactly the three slots drawPatch reads.
     */
    private static void initLabels() {
        labels = new String[3];
        labels[0] = decodeXor("", "");
        labels[1] = decryptCipher("", "");
        labels[2] = decryptDes("", "");
    }

    // Base64-decodes the data and XORs it with the repeating key.
    private static String decodeXor(String data, String key) {
        // The Base64 payload is decoded to UTF-8 text before the XOR, so the key is applied per
        // character, not per byte.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        final StringBuilder buffer = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int offset = 0;

        for (char c : data.toCharArray()) {
            // The key repeats cyclically; with a three-character key, the fifth character (offset
            // 4) uses key index 1.
            buffer.append((char) (c ^ keyChars[offset++ % keyChars.length]));
        }
        return String.valueOf(buffer);
    }

    /**
     * Hashes the key with the named digest and uses the hash bytes as the secret key; any failure
     * is printed and null is returned.
     */
    private static String decryptCipher(String encrypted, String key) {
        try {
            final Key secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // The digest is cut to its first 8 bytes because a DES key is exactly 8 bytes long.
            final Key desKey = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    8), "DES");

            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
