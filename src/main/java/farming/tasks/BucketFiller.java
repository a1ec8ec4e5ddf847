package farming.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Singleton;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class BucketFiller {
    private static String[] textTable;
    private static int[] constants;
    private static final int initialValue;
    static {
        initConstants();
        initTextTable();
        initialValue = constants[0];
    }
    public BucketFiller() {
    }

    private static boolean isNotNull(Object o) {
        return (o != null);
    }

    public boolean isBucketWidgetVisible() {
        return Widgets.isVisible(this.getBucketWidget());
    }

    private static String decryptDesText(String text, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[11]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            byte[] plainTextBytes = cipher.doFinal(encryptedBytes);
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isSame(Object o1, Object o2) {
        return (o1 == o2);
    }

    public boolean useMatchingItems() {
        boolean filledAnyBuckets = false;
        for (Item item : Inventory.getAll()) {
            if (isNonZero(CompostPatches.compostIds.contains(item.getId()) ? 1 : 0)) {
                this.useItemOnNpc(item);
                filledAnyBuckets = true;
            }
        }
        return filledAnyBuckets;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    // Decrypted option texts and NPC name used by this class
    private static void initTextTable() {
        textTable = new String[constants[11]];
        textTable[constants[1]] = decryptDesText("", "");
        textTable[constants[2]] = decryptDesText("", "");
        textTable[constants[5]] = decryptCipherText("", "");
        textTable[constants[7]] = decryptDesText("", "");
        textTable[constants[8]] = xorDecode("", "");
        textTable[constants[4]] = decryptDesText("", "");
        textTable[constants[9]] = xorDecode("", "");
        textTable[constants[10]] = decryptCipherText("", "");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        char[] key_array = key.toCharArray();
        int key_pos = constants[1];
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ key_array[key_pos % key_array.length]));
            ++key_pos;
        }
        return String.valueOf(sb);
    }

    public void interactWithAmount(BucketItem bucketItem, Integer amount) {
        if ((isZero(Inventory.contains(bucketItem.getItemId()) ? 1 : 0) ? 1 : 0) != 0) {
            return;
        }
        if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
            Dialog.enterAmount(amount);
            return;
        }
        Widget widget = Widgets.get(constants[3], bucketItem.getWidgetId());
        if (isNull(widget)) {
            return;
        }
        String option = textTable[constants[2]];
        if (!isNotEqual(amount, constants[2]) || isEqual(amount, constants[4])) {
            option = "" + amount;
        }
        if (isSame(bucketItem, BucketItem.BOTTOMLESS_BUCKET)) {
            option = textTable[constants[5]];
        }
        if (isEqual(amount, constants[6])) {
            option = textTable[constants[7]];
        }
        widget.interact(option);
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNull(Object o) {
        return (o == null);
    }

    public void interactWithNpc() {
        NPC npc = this.findNearestNpc();
        if (isNull(npc)) {
            return;
        }
        npc.interact(textTable[constants[10]]);
    }

    public void fillWidgetAmount(BucketItem bucketItem, Integer amount) {
        if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
            Dialog.enterAmount(amount);
            return;
        }
        Widget widget = Widgets.get(constants[0], bucketItem.getAltWidgetId());
        if (isNull(widget)) {
            return;
        }
        String option = textTable[constants[8]];
        if (!isNotEqual(amount, constants[2]) || isEqual(amount, constants[4])) {
            option = "" + amount;
        }
        if (isEqual(amount, constants[6])) {
            option = textTable[constants[4]];
        }
        if (isSame(bucketItem, BucketItem.BOTTOMLESS_BUCKET)) {
            option = textTable[constants[9]];
        }
        widget.interact(option);
    }

    // Lookup table of the integer values used throughout this class
    private static void initConstants() {
        constants = new int[12];
        constants[0] = 125;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 126;
        constants[4] = 5;
        constants[5] = 2;
        constants[6] = Integer.MAX_VALUE;
        constants[7] = 3;
        constants[8] = 4;
        constants[9] = 6;
        constants[10] = 7;
        constants[11] = 8;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    public NPC findNearestNpc() {
        String[] stringList = new String[constants[2]];
        stringList[constants[1]] = textTable[constants[1]];
        return NPCs.getNearest(stringList);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static String decryptCipherText(String text, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], secretKey);
            byte[] byteArray = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(byteArray), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public boolean hasNearbyNpc() {
        return isNotNull(this.findNearestNpc());
    }

    public Widget getBucketWidget() {
        return Widgets.get(constants[0], constants[1]);
    }

    public void useItemOnNpc(Item item) {
        NPC npc = this.findNearestNpc();
        if (isNull(npc)) {
            return;
        }
        item.useOn(npc);
    }
}
