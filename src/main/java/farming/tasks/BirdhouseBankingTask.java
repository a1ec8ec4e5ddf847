package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
        name = "Banking for birdhouse stuff",
        priority = 10,
        blocking = true
)
public class BirdhouseBankingTask extends Task {

    protected final SquireFarmerConfig config;
    private final SquireFarmer farmer;
    protected final BirdhouseTracker birdhouses;

    private static String[] strings;

    // Base64-decodes, then XORs each char with the repeating key
    private static String decodeXorString(String encoded, String key) {
        byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(decoded, StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyCharArray = key.toCharArray();
        char[] stringCharArray = encoded.toCharArray();

        int keyIndex = 0;
        for (char charInString : stringCharArray) {
            charInString ^= keyCharArray[keyIndex % keyCharArray.length];
            result.append(charInString);
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    // Base64-decodes and decrypts with a key hashed from the given key
    private static String decryptBlowfishAlt(String encoded, String key) {
        try {
            String algorithm = "";
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public BirdhouseBankingTask(SquireFarmer farmer, BirdhouseTracker birdhouses, SquireFarmerConfig config) {
        this.farmer = farmer;
        this.birdhouses = birdhouses;
        this.config = config;
    }

    public boolean run() {
        if (!this.config.birdhouses_enabled()) {
            return false;
        }
        if (this.farmer.getActivity() != FarmingActivity.BIRD_HOUSE) {
            return false;
        }
        if (this.birdhouses.getNearestBirdhouse() == null) {
            return false;
        }
        boolean hasSeedsInInventory = Stream.of(SeedItem.values()).anyMatch(seed -> Inventory.contains(seed.getItemId()));
        // Nothing to bank when both tools (1755, 2347) and materials are carried
        if (this.birdhouses.countNeededBirdhouses() == 0 && Inventory.getCount(1755, 2347) >= 2 && Inventory.contains(item -> Stream.of(BirdhouseMaterial.values()).anyMatch(material -> material.getItemId() == item.getId())) && !hasSeedsInInventory) {
            return false;
        }
        if (Bank.isOpen()) {
            if (this.depositBirdhouseItems()) {
                return true;
            }
            if (hasSeedsInInventory) {
                Bank.depositAll(item -> Stream.of(SeedItem.values()).anyMatch(seed -> item.getId() == seed.getItemId()));
                return true;
            }
            if (Inventory.contains(strings[0])) {
                Bank.depositAll(strings[1], strings[2]);
                return true;
            }
            if (!Inventory.contains(item -> Stream.of(BirdhouseMaterial.values()).anyMatch(material -> material.getItemId() == item.getId()))) {
                Bank.withdrawAll(item -> Stream.of(BirdhouseMaterial.values()).anyMatch(material -> material.getItemId() == item.getId()), Bank.WithdrawMode.ITEM);
                return true;
            }
            if (!Inventory.contains(1755)) {
                Bank.withdraw(1755, 1, Bank.WithdrawMode.ITEM);
                return true;
            }
            if (!Inventory.contains(2347)) {
                Bank.withdraw(2347, 1, Bank.WithdrawMode.ITEM);
                return true;
            }
            final BirdhouseType type = this.config.birdhouse_type();
            Bank.withdraw(item -> item.getId() == type.getItemId() || item.getId() == type.getAltItemId(), this.birdhouses.countNeededBirdhouses(), Bank.WithdrawMode.ITEM);
            return true;
        }
        if (!Bank.open()) {
            Movement.walkTo(BankLocation.getNearestCommon());
        }
        return true;
    }

    private boolean depositBirdhouseItems() {
        for (CompostType compostType : CompostType.values()) {
            // Item id and the id right after it
            if (!Inventory.contains(compostType.getItemId(), compostType.getItemId() + 1)) continue;
            Bank.depositAll(compostType.getItemId(), compostType.getItemId() + 1);
            return true;
        }
        return false;
    }

    static {
        decryptStrings();
    }

    private static void decryptStrings() {
        strings = new String[3];
        strings[0] = decodeXorString("", "");
        strings[1] = decodeXorString("", "");
        strings[2] = decryptBlowfishAlt("", "");
    }
}
