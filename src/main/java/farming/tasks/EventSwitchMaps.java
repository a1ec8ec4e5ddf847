/*
 * Builds lookup tables that turn GameState and MenuAction values into small positive case numbers,
 * indexed by each enum constant's ordinal. gameStateSwitch maps LOGGED_IN to 1 and LOADING to 2.
 * menuActionSwitch maps the widget-on-object action to 1 and the five game-object options to 2
 * through 6. Every other ordinal stays 0. initConstants must run first because every assignment
 * reads the constants array.
 */
package farming.tasks;

import net.runelite.api.GameState;
import net.runelite.api.MenuAction;

class EventSwitchMaps {
  static final int[] gameStateSwitch;
  private static int[] constants;
  static final int[] menuActionSwitch;

  static {
    initConstants();
    // Sized from values().length at run time, so every ordinal of the loaded enum is in range.
    gameStateSwitch = new int[GameState.values().length];
    // enum constants missing from the running API are skipped
    try {
      gameStateSwitch[GameState.LOGGED_IN.ordinal()] = constants[0];
    } catch (NoSuchFieldError e) {
    }
    try {
      gameStateSwitch[GameState.LOADING.ordinal()] = constants[1];
    } catch (NoSuchFieldError e) {
    }
    menuActionSwitch = new int[MenuAction.values().length];
    try {
      menuActionSwitch[MenuAction.WIDGET_TARGET_ON_GAME_OBJECT.ordinal()] = constants[0];
    } catch (NoSuchFieldError e) {
    }
    try {
      menuActionSwitch[MenuAction.GAME_OBJECT_FIRST_OPTION.ordinal()] = constants[1];
    } catch (NoSuchFieldError e) {
    }
    try {
      menuActionSwitch[MenuAction.GAME_OBJECT_SECOND_OPTION.ordinal()] = constants[2];
    } catch (NoSuchFieldError e) {
    }
    try {
      menuActionSwitch[MenuAction.GAME_OBJECT_THIRD_OPTION.ordinal()] = constants[3];
    } catch (NoSuchFieldError e) {
    }
    try {
      menuActionSwitch[MenuAction.GAME_OBJECT_FOURTH_OPTION.ordinal()] = constants[4];
    } catch (NoSuchFieldError e) {
    }
    try {
      menuActionSwitch[MenuAction.GAME_OBJECT_FIFTH_OPTION.ordinal()] = constants[5];
    } catch (NoSuchFieldError e) {
    }
  }

  private static void initConstants() {
    // Holds the case numbers 1 to 6 in order, and both tables reuse the same slots.
    constants = new int[6];
    constants[0] = 1;
    constants[1] = 2;
    constants[2] = "   ".length();
    constants[3] = 4;
    constants[4] = 5;
    constants[5] = 6;
  }
}
