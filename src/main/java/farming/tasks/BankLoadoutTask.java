/*
 * Brings the inventory up to a configured bank loadout before a run, while the farmer is flagged
 * as banking. Each call to run does one step. It clears the banking flag once no items are
 * missing; otherwise it walks to and opens a bank, then starts an asynchronous withdrawal and
 * polls it on later calls. The pending future and the tick it was issued are kept in fields, so a
 * withdrawal still pending after 60 ticks is issued again. A null or skipped selection makes run
 * return false without acting.
 */
package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking before doing a run", priority = 10000, blocking = true)
public class BankLoadoutTask extends Task {
    // Loadout selection for which no banking is done
    private static final String SKIPPED_LOADOUT = decrypt("dvjs2SW8bco=", "LpmRD");

    private final SquireFarmer farmer;
    private final SquireFarmerConfig config;
    private final Client client;

    /**
     * Chosen once by getNearestCommon, the first time opening the bank fails, and reused on later
     * calls so the walk target stays the same.
     */
    private BankLocation bankLocation;
    private CompletableFuture<Boolean> withdrawFuture;
    /**
     * Tick count when the current withdrawFuture was issued; client.getTickCount() is compared
     * against it to time out a stalled request.
     */
    private int lastWithdrawTick;

    @Inject
    public BankLoadoutTask(SquireFarmer farmer, SquireFarmerConfig config, Client client) {
        this.farmer = farmer;
        this.config = config;
        this.client = client;
    }

    /**
     * Takes the first 8 bytes of the MD5 digest of the key string as a DES key, Base64-decodes the
     * input and decrypts it to UTF-8 text; any exception prints its stack trace and yields null.
     */
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        // run returns true while it still has a banking step to do and false when there is nothing
        // for it here.
        if (!farmer.isBanking()) {
            return false;
        }

        String selected = config.bankLoadout().getSelected();

        if (selected != null && !selected.equals(SKIPPED_LOADOUT)) {
            BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);

            // With nothing missing the loadout is complete, and clearing the banking flag makes
            // later calls return at the first check.
            if (!isMissingLoadoutItems()) {
                farmer.setBanking(false);
                return false;
            }

            if (!Bank.isOpen()) {
                // If Bank.open fails, the player walks toward the cached nearest bank instead;
                // true is returned either way so the next call tries again.
                if (!Bank.open()) {
                    if (bankLocation == null) {
                        bankLocation = BankLocation.getNearestCommon();
                    }

                    Movement.walkTo(bankLocation.getArea());
                }
                return true;
            }

            // Retry the withdrawal if it has been pending for more than 60 ticks
            if (client.getTickCount() - lastWithdrawTick > 60) {
                withdrawFuture = null;
            }

            if (withdrawFuture == null) {
                withdrawFuture = BankLoadouts.withdraw(loadout, true);
                lastWithdrawTick = client.getTickCount();
            }

            // join on a finished future returns at once, or rethrows if the withdrawal failed;
            // clearing the field lets the next call recheck the items and withdraw again if
            // needed.
            if (withdrawFuture.isDone()) {
                withdrawFuture.join();
                withdrawFuture = null;
            }

            return true;
        }
        return false;
    }

    /**
     * Counts how many slots of the selected setup hold each item id, then returns true as soon as
     * the inventory holds fewer of any id than that count. For example, ids [A, A, -1] give A→2,
     * so holding one A returns true. Ids of -1 are skipped, and an empty setup returns false.
     */
    protected boolean isMissingLoadoutItems() {
        InventorySetup inventorySetup = config.bankLoadout().selected(BankLoadout.class).getInventorySetup();

        Map<Integer, Integer> itemCounts = new HashMap<>();
        for (int itemId : inventorySetup.getIds()) {
            int currentCount = itemCounts.getOrDefault(itemId, 0);
            itemCounts.put(itemId, currentCount + 1);
        }

        for (int itemId : itemCounts.keySet()) {
            // ignore unused slots
            if (itemId == -1) {
                continue;
            }

            int amountNeeded = itemCounts.get(itemId);
            if (Inventory.getCount(itemId) < amountNeeded) {
                return true;
            }
        }
        return false;
    }
}
