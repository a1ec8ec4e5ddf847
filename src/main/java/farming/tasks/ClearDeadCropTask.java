/*
 * Clears a patch whose crop is dead. It reuses ObjectInteractTask.run with a filter on
 * CropState.DEAD, and its interact picks the one menu option held in strings[0]. The static block
 * must fill ints before strings, because initStrings and decrypt both index ints.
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

@TaskDesc(name = "Clearing dead crop", priority = 5, blocking = true)
public class ClearDeadCropTask extends ObjectInteractTask
{
    private static String[] strings;
    /**
     * Holds {4, 1, 0, 3, 2}: two sleep lengths, values compared with 0 to give true or false,
     * index 0, and 2, which is Cipher.DECRYPT_MODE.
     */
    private static int[] ints;

    static
    {
        initInts();
        initStrings();
    }

    private static void initInts()
    {
        ints = new int[5];
        ints[0] = 4;
        ints[1] = 1;
        ints[2] = 26 & ~26;
        ints[3] = 3;
        ints[4] = 2;
    }

    private static void initStrings()
    {
        // A one-element array whose only entry is produced by decrypt when the class loads.
        strings = new String[ints[1]];
        strings[ints[2]] = decrypt("Q5E3xw3W4Hg=", "UFZRh");
    }

    private static String decrypt(String encoded, String s)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("Blowfish");
            // The Blowfish key is the 16-byte MD5 digest of the second argument, and the mode is
            // ints[4], which is decryption.
            cipher.init(ints[4], new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)), "Blowfish"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached only after an exception has been caught and printed, so the caller gets null.
        return null;
    }

    @Inject
    public ClearDeadCropTask(FarmTracker tracker, SquireFarmerConfig config, Client client)
    {
        super(tracker, config, client, state -> state.getCropState() == CropState.DEAD);
    }

    @Override
    public boolean isReady()
    {
        // When the inherited check passes, this sleeps ints[0] (4) and returns true; otherwise it
        // returns false without sleeping. ObjectInteractTask.run calls this override, so a true
        // here also makes run stop early.
        if (isNonZero(super.isReady() ? 1 : 0))
        {
            sleep(ints[0]);
            return ints[1] != 0;
        }
        return ints[2] != 0;
    }

    @Override
    public boolean interact(FarmingPatch patch)
    {
        // Sleeps ints[3] (3) before acting, and the consumer matches a menu option only by exact
        // equality with strings[0].
        sleep(ints[3]);
        return interactObject(patch, dead -> dead.interact(option -> strings[ints[2]].equals(option)));
    }

    private static boolean isNonZero(int flag)
    {
        return flag != 0;
    }
}
