package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GameState;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(
        name = "Banking for herb run seeds",
        priority = 1000,
        blocking = true
)
public class HerbSeedBankingTask extends Task {

    private final SquireFarmer farmer;
    private final FarmTracker farmTracker;
    private final SquireFarmerConfig config;

    private static String[] strings;

    // Base64-decodes and Blowfish-decrypts with a key hashed from the given key
    private static String decryptBlowfishAlt(String encoded, String key) {
        try {
            String algorithm = "";
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(HerbSeedBankingTask.class);

    @Inject
    public HerbSeedBankingTask(SquireFarmerConfig config, SquireFarmer farmer, FarmTracker farmTracker) {
        this.config = config;
        this.farmer = farmer;
        this.farmTracker = farmTracker;
    }

    public boolean run() {
        if (this.farmer.getActivity() != FarmingActivity.HERBS) {
            return false;
        }
        if (Game.getState() != GameState.LOGGED_IN || Players.getLocal().isAnimating()) {
            return false;
        }
        Map<Integer, Integer> inventoryMissingSeeds = this.farmTracker.getMissingItems();
        if (inventoryMissingSeeds.isEmpty()) {
            return false;
        }
        if (Bank.isOpen()) {
            // Withdraw one of item 7409 if it is neither carried nor worn
            if (!Inventory.contains(7409) && !Equipment.contains(7409)) {
                if (Bank.contains(7409)) {
                    Bank.withdraw(7409, 1, Bank.WithdrawMode.ITEM);
                    return true;
                }
            }
            for (Integer seed : inventoryMissingSeeds.keySet()) {
                int missingAmount = inventoryMissingSeeds.get(seed);
                if (Bank.getCount(true, seed) < missingAmount) {
                    LOGGER.info(strings[0], seed);
                    this.farmer.forceStop();
                    return true;
                }
                Bank.withdrawAll(seed, Bank.WithdrawMode.ITEM);
                return true;
            }
        }
        if (inventoryMissingSeeds.keySet().stream()
                .noneMatch(seed -> {
                    for (Herb herb : Herb.values()) {
                        if (herb != Herb.NOTHING) {
                            if (herb == Herb.DEFAULT) {
                                // DEFAULT is skipped
                            } else if (herb.getState().getItemId() == seed) {
                                return true;
                            }
                        }
                    }
                    return seed == Seaweed.GIANT_SEAWEED.getState().getItemId();
                })) {
            return false;
        }
        if (!Bank.open()) {
            Movement.walkTo(BankLocation.getNearestCommon());
        }
        return true;
    }

    static {
        decryptStrings();
    }

    private static void decryptStrings() {
        strings = new String[1];
        strings[0] = decryptBlowfishAlt("", "");
    }
}
