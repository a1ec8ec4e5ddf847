/*
 * Links harvest animation ids to patch kinds; fromAnimation checks the constants in declaration
 * order and returns the first whose id matches, or null when none does.
 */
package farming.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The player's harvest animations.
 */
@Getter
@RequiredArgsConstructor
public enum FarmAnimation
{
	HERB(2282),
	ALLOTMENT(830),
	FLOWER(2292),
	BUSH(2281),
	FRUIT_TREE(2280);

	private final int animationId;

	public static FarmAnimation fromAnimation(int animationId)
	{
		for (FarmAnimation animation : values())
		{
			if (animation.animationId == animationId)
			{
				return animation;
			}
		}

		return null;
	}
}
