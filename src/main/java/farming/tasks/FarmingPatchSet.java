/*
 * Mutable hash set preloaded with the allotment, herb, flower, bush and seaweed patch types.
 */
package farming.tasks;

import java.util.HashSet;

class FarmingPatchSet extends HashSet<PatchType> {
  FarmingPatchSet() {
    super();
    add(PatchType.ALLOTMENT);
    add(PatchType.HERB);
    add(PatchType.FLOWER);
    add(PatchType.BUSH);
    add(PatchType.SEAWEED);
  }
}
