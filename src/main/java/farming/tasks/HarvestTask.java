package farming.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * Harvests crops
 */
@TaskDesc(
		name = "Harvesting crops",
		register = true,
		priority = 5,
		blocking = true
)
public class HarvestTask extends ObjectInteractTask
{
	private final Client client;
	private final ExecutorService executor;

	private int replantDelay = 1;
	private int lastActionTick;
	private int lastAnimateTick = Integer.MAX_VALUE;
	private int lastInventoryTick;
	private int lastAnimation = -1;
	private int idleSince;

	private boolean active;
	private boolean paused;

	private FarmingPatch target;
	private Player localPlayer;

	@Inject
	public HarvestTask(FarmTracker tracker, SquireFarmerConfig config, Client client, ExecutorService executorService)
	{
		super(tracker, config, client, state -> state.getCropState() == CropState.HARVESTABLE);
		this.client = client;
		this.executor = executorService;
	}

	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged event)
	{
		if (event.getItemContainer() != client.getItemContainer(InventoryID.INVENTORY))
		{
			return;
		}

		int tickCount = client.getTickCount();
		if (tickCount - 1 == lastInventoryTick && tickCount - lastActionTick <= 4)
		{
			paused = true;
		}
		else if (tickCount - lastInventoryTick > replantDelay)
		{
			paused = false;
		}
		lastInventoryTick = tickCount;
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		paused = false;
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged e)
	{
		if (e.getActor() != Players.getLocal())
		{
			return;
		}

		int anim = e.getActor().getAnimation();

		if (anim == -1 && FarmAnimation.fromAnimation(lastAnimation) != null)
		{
			lastAnimateTick = client.getTickCount();
		}
		else
		{
			if (FarmAnimation.fromAnimation(anim) != null)
			{
				lastActionTick = client.getTickCount();
			}
		}

		lastAnimation = anim;
	}

	@Subscribe
	public void onClientTick(ClientTick e)
	{
		if (localPlayer == null)
		{
			return;
		}

		// This is just for herb crops
		FarmAnimation animation = FarmAnimation.fromAnimation(lastAnimation);
		if (animation != FarmAnimation.HERB)
		{
			return;
		}

		int frame = localPlayer.getAnimationFrame();
		if (frame == 1)
		{
			int tickCount = client.getTickCount();
			if (tickCount - lastActionTick <= 3 && !paused)
			{
				paused = true;
				return;
			}

			lastActionTick = tickCount;
		}
	}

	@Override
	public boolean interact(FarmingPatch patch)
	{
		TileObject obj = patch.findNearest(client);
		if (Inventory.isFull() || obj == null || !obj.hasAction(FarmingPatch.patchNamePredicate))
		{
			return false;
		}

		localPlayer = Players.getLocal();
		if (localPlayer.getAnimation() != -1 && patch.getImplementation() != PatchType.HERB)
		{
			return false;
		}

		Item secateurs = Inventory.getFirst(7409);
		if (secateurs != null)
		{
			secateurs.interact(actions[0]);
			return true;
		}

		Item bucket = Inventory.getFirst(ItemID.BUCKET);
		if (bucket != null)
		{
			bucket.interact(actions[1]);
		}

		int distToObject = obj.distanceTo(localPlayer);
		if (distToObject <= 3)
		{
			PatchType patchType = patch.getImplementation();

			// A recent harvest action is still running
			if (paused && client.getTickCount() - lastActionTick <= 4)
			{
				return false;
			}

			TileObject obj2 = patch.findNearest(client);
			if (obj2 == null)
			{
				return false;
			}

			executor.submit(() ->
			{
				int repeat = patchType == PatchType.ALLOTMENT || patchType == PatchType.HERB ? Rand.nextInt(5, 7) : 1;
				// Keep clicking while the player is still walking
				do
				{
					obj2.interact(0);
					Time.sleep(Rand.nextInt(300, 600));
				} while (Players.getLocal().isMoving());

				for (int i = 0; i < repeat; i++)
				{
					obj2.interact(0);
					Time.sleep(Rand.nextInt(300, 600));
				}
			});

			replantDelay = patchType == PatchType.ALLOTMENT ? 1 : 3;

			sleep(6);
			paused = true;
			return true;
		}

		target = patch;
		return interactObject(patch, object ->
		{
			object.interact(FarmingPatch.patchNamePredicate);
		});
	}

	@Override
	public boolean isReady()
	{
		return !Movement.shouldWalk();
	}

	private boolean isCropDone(Player player, FarmingPatch patch)
	{
		PatchType patchType = patch.getImplementation();
		switch (patchType)
		{
			case ALLOTMENT:
				return player.isIdle();
			case HERB:
				return player.isAnimating();
			default:
				return true;
		}
	}

	private static String[] actions;

	private static String decryptString(String value, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String value, String key)
	{
		value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int x = 0;
		for (char ch : value.toCharArray())
			sb.append((char) (ch ^ keyChars[x++ % keyChars.length]));
		return sb.toString();
	}
	static
	{
		initActions();
	}
	private static void initActions()
	{
		actions = new String[2];
		actions[0] = xorDecode("", "");
		actions[1] = decryptString("", "");
	}
}
