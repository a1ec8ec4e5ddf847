/*
 * Withdraws farming supplies through BucketFiller when its NPC is nearby and the current patch is
 * not grapes. Each call takes at most one step: open the widget or call useMatchingItems, take
 * compost, handle spare empty buckets, or fill the amounts from farmState.getSupplyCounts(). It
 * returns false when there is nothing to do and true when it acted or is waiting for walking.
 */
package farming.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmerConfig;

import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.ItemID;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing from leprechaun", priority = 10, blocking = true)
public class WithdrawLeprechaunTask extends AbstractFarmTask
{
    private final BucketFiller withdrawer;

    @Inject
    public WithdrawLeprechaunTask(FarmTracker tracker, SquireFarmerConfig config, Client client,
                                  BucketFiller withdrawer)
    {
        super(tracker, config, client);
        this.withdrawer = withdrawer;
    }

    public boolean run()
    {
        if (!withdrawer.hasNearbyNpc())
        {
            return false;
        }

        if (farmState.getCurrentCrop() == null)
        {
            return false;
        }

        PatchType patchType = farmState.getCurrentCrop().getImplementation();

        if (patchType == PatchType.GRAPES)
        {
            return false;
        }

        // Read from farmstate
        Map<BucketItem, Integer> itemsToFill = farmState.getSupplyCounts();
        // ultracompost, supercompost, compost
        int nCompost = Inventory.getCount(21483, 6034, 6032);
        // More than four means five or more: 5 compost items sets fillCompost, 4 does not.
        boolean fillCompost = nCompost > 4;

        // Nothing to withdraw
        if (itemsToFill.isEmpty() && !fillCompost)
        {
            return false;
        }

        if (!withdrawer.isBucketWidgetVisible())
        {
            if (Movement.shouldWalk())
            {
                // Returning true while walking keeps this task active without clicking anything.
                return true;
            }

            // useMatchingItems is chosen over interactWithNpc whenever any carried item id is in
            // CompostPatches.compostIds.
            if (Inventory.contains(item -> CompostPatches.compostIds.contains(item.getId())))
            {
                withdrawer.useMatchingItems();
                return true;
            }

            withdrawer.interactWithNpc();
            return true;
        }

        // Compost is handled before any requested item, in this fixed order, each with
        // Integer.MAX_VALUE as the amount. The supply map is not consulted on this call.
        if (fillCompost)
        {
            withdrawer.interactWithAmount(BucketItem.ULTRA_COMPOST, Integer.MAX_VALUE);
            withdrawer.interactWithAmount(BucketItem.COMPOST, Integer.MAX_VALUE);
            withdrawer.interactWithAmount(BucketItem.SUPER_COMPOST, Integer.MAX_VALUE);
            return true;
        }

        // Handle empty buckets carried but not requested
        if (Inventory.contains(ItemID.BUCKET)
                && !itemsToFill.containsKey(BucketItem.EMPTY_BUCKET))
        {
            withdrawer.interactWithAmount(BucketItem.EMPTY_BUCKET, Integer.MAX_VALUE);
            return true;
        }

        // Widget is visible. Don't click the npc again.
        // Open the menu and click the options we need
        for (BucketItem item : itemsToFill.keySet())
        {
            withdrawer.fillWidgetAmount(item, itemsToFill.get(item));
        }
        return true;
    }
}
