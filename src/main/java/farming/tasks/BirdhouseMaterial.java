/*
 * Gives each seed kind that a birdhouse takes the item id of that seed, which the generated getter
 * returns.
 */
package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seeds a birdhouse takes.
 */
@Getter
@RequiredArgsConstructor
public enum BirdhouseMaterial
{
	BARLEY(5305),
	HAMMERSTONE(5307),
	ASGARNIAN(5308),
	JUTE(5306),
	YANILLIAN(5309),
	KRANDORIAN(5310),
	WILDBLOOD(5311);

	private final int itemId;
}
