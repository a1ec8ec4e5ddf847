/*
 * Maps each compost type's ordinal to a case number from 1 for giant ultracompost down to 6 for
 * plain compost, so code can switch on the enum; types not listed keep the default 0.
 */
package farming.tasks;

class CompostSwitchMap {

  static final int[] switchValues;

  static {
    // Sized from the enum's length at runtime so every ordinal indexes in range.
    switchValues = new int[CompostType.values().length];
    // constants missing at runtime are skipped
    try {
      switchValues[CompostType.GIANT_ULTRACOMPOST.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchValues[CompostType.ULTRACOMPOST.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchValues[CompostType.GIANT_SUPERCOMPOST.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchValues[CompostType.SUPERCOMPOST.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchValues[CompostType.GIANT_COMPOST.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchValues[CompostType.COMPOST.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
  }
}
