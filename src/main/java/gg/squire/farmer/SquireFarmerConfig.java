package gg.squire.farmer;

import farming.tasks.Allotment;
import farming.tasks.BirdhouseType;
import farming.tasks.Bush;
import farming.tasks.CompostKind;
import farming.tasks.Flower;
import farming.tasks.Herb;

import net.runelite.client.config.ConfigGroup;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

/**
 * Settings are stored under this group name; renaming it leaves saved values behind.
 */
@ConfigGroup("squirefarmer")
public interface SquireFarmerConfig
{
	/**
	 * The bank loadout withdrawn before a run.
	 */
	default LoadoutSelection bankLoadout()
	{
		return new LoadoutSelection(null);
	}

	default CompostKind compostType()
	{
		return CompostKind.SUPER_COMPOST;
	}

	default CompostKind compostTypeFlowers()
	{
		return CompostKind.SUPER_COMPOST;
	}

	default Herb defaultHerb()
	{
		return Herb.GUAM;
	}

	default Allotment defaultAllotment()
	{
		return Allotment.POTATO;
	}

	default Flower defaultFlower()
	{
		return Flower.MARIGOLD;
	}

	default Bush defaultBush()
	{
		return Bush.REDBERRIES;
	}

	/**
	 * Whether the run carries a bottomless compost bucket.
	 */
	default boolean bottomless()
	{
		return false;
	}

	/**
	 * The produce put in the compost bin.
	 */
	default Allotment compostProduce()
	{
		// Read by the plugin's getCompostType through the seed this value holds.
		return Allotment.POTATO;
	}

	/**
	 * Off by default, so only herb patches count toward a due run until this is turned on.
	 */
	default boolean birdhouses_enabled()
	{
		return false;
	}

	default BirdhouseType birdhouse_type()
	{
		return BirdhouseType.NORMAL;
	}

	/**
	 * Whether to log out while no run is due.
	 */
	default boolean log()
	{
		// The tests set this as "log"; with it on, the end of a run logs out.
		return false;
	}

	default boolean fossil_island_underwaterSpores()
	{
		return false;
	}

	default boolean applyCompostPotion()
	{
		return false;
	}

	default boolean applyVolcanicAsh()
	{
		return false;
	}
}
