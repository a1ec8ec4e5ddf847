/*
 * Fills a compost bin that is neither growing nor harvestable. interactWith first takes a table
 * action when the bin offers it. Otherwise the waiting flag marks a fill run, which starts once
 * the inventory is full and still holds produce. While waiting, other compost items go to an NPC
 * through the BucketFiller before the produce itself is used on the bin.
 */
package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Filling compost bin", priority = 30, blocking = true)
public class FillCompostTask extends CompostTask {
    private final BucketFiller itemDepositor;
    private boolean waiting;
    /**
     * Built once when the class loads; index 0 is the action checked on the bin and index 1 the
     * action taken.
     */
    private static final String[] STRINGS = new String[]{
            decrypt("", ""),
            decrypt("", "")
    };

    @Inject
    public FillCompostTask(
            FarmTracker farmState,
            SquireFarmerConfig config,
            Client client,
            BucketFiller itemDepositor
    ) {
        super(farmState, config, client);
        this.itemDepositor = itemDepositor;
    }

    // Decrypts an entry of the encrypted string table; returns null on failure.
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean matchesTarget(FarmingPatch patch) {
        PatchState2 patchState = patch.getStage();
        // Any state other than growing or harvestable lets this task run; a growing or harvestable
        // bin clears waiting and is skipped.
        if (patchState.getCropState() != CropState.GROWING && patchState.getCropState() != CropState.HARVESTABLE) {
            return true;
        }
        this.waiting = false;
        return false;
    }

    @Override
    public boolean interactWith(TileObject target) {
        if (target.hasAction(STRINGS[0])) {
            target.interact(STRINGS[1]);
            return true;
        }

        Item compostProduce = this.findCompostProduce();

        // A full inventory with produce starts a fill run, and having no produce ends it, so a
        // partly filled inventory keeps going only if a run already started.
        if (Inventory.isFull() && compostProduce != null) {
            this.waiting = true;
        } else if (compostProduce == null) {
            this.waiting = false;
            return false;
        }

        if (!this.waiting) {
            return false;
        }

        // Other compost items are given to the NPC first; the produce is used on the bin only once
        // none remain.
        Item toUse = Inventory.getFirst((item) -> CompostPatches.compostIds.contains(item.getId()) && item.getId() != compostProduce.getId());
        if (toUse != null) {
            this.itemDepositor.useItemOnNpc(toUse);
            return true;
        }

        // While the player is moving or animating, the use is skipped but true is still returned,
        // so the task keeps its turn.
        if (!Players.getLocal().isMoving() && !Players.getLocal().isAnimating()) {
            compostProduce.useOn(target);
        }

        return true;
    }
}
