/*
 * Collects the item ids of compost types whose patch type is in the farming patch set, plus the
 * weeds type, into an unmodifiable set.
 */
package farming.tasks;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CompostPatches {

  public static final int slotA = 125;
  public static final int slotB = 126;

  public static final Set<PatchType> farmingPatches = new FarmingPatchSet();

  /**
   * Static fields initialise in textual order, so this must stay below farmingPatches, which it
   * reads while being built.
   */
  public static final Set<Integer> compostIds =
      Stream.of(CompostType.values())
          .filter(compostType -> farmingPatches.contains(compostType.getPatchType()) || compostType == CompostType.WEEDS)
          .map(CompostType::getItemId)
          .collect(Collectors.toUnmodifiableSet());
}
