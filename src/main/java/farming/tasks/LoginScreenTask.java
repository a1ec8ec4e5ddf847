/*
 * Logs the account out between farming runs and back in when a run is due, but only while the
 * config log option is on. When no target location is set, run saves the client's username and
 * password, logs out, and starts a background thread that calls handleLoginScreen every two
 * seconds until the client leaves the login screen. On the login screen the saved credentials are
 * written back into the client. If a run is due, an account with a Jagex display name gets a click
 * and a raw game state change; any other account gets login index 2 and two Enter presses.
 */
package farming.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.farmer.SquireFarmer;
import gg.squire.farmer.SquireFarmerConfig;

import java.awt.Canvas;
import java.time.Instant;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.GameThread;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.input.Mouse;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Waiting logged out", priority = Integer.MAX_VALUE, register = true, blocking = true)
public class LoginScreenTask extends Task {

    private static final Logger log = LoggerFactory.getLogger(LoginScreenTask.class);

    private final SquireFarmer farmer;
    private final Client client;
    private final SquireFarmerConfig config;
    private final FarmTracker farmTracker;

    /**
     * Copied from the client each time run gets past the login-screen branches and written back
     * while logged out; both stay null until then.
     */
    private String username;
    private String password;
    private Instant timestamp;
    /**
     * At most one live retry thread is kept; a new one starts only after the previous one has
     * ended.
     */
    private Thread retryThread;

    @Inject
    public LoginScreenTask(SquireFarmer plugin, FarmTracker farmTracker, SquireFarmerConfig config, Client client) {
        this.farmer = plugin;
        this.farmTracker = farmTracker;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (config.log()==false) {
            return false;
        }
        // Handle login if we need to login
        if (farmer.getTargetLocation() == null && client.getGameState() == GameState.LOGIN_SCREEN) {
            client.setUsername(username);
            client.setPassword(password);
            return true;
        }

        if (farmer.isRunDue() && client.getGameState() == GameState.LOGIN_SCREEN) {
            // Handle jagex name
            if (hasJagexDisplayName()) {
                Canvas canvas = Static.getClient().getCanvas();

                // Clicks the centre of the canvas; a 765x503 canvas gives (382, 251) by integer
                // division.
                int x = canvas.getWidth() / 2;
                int y = canvas.getHeight() / 2;

                Mouse.click(x, y, false);

                // 20 is the raw game state value passed to the client
                GameThread.invoke(() -> client.setGameState(20));
                return true;
            }

            client.setUsername(username);
            client.setPassword(password);
            client.setLoginIndex(2);
            Keyboard.sendEnter();
            Keyboard.sendEnter();
            return true;
        }

        // Remember the current credentials before logging out
        username = client.getUsername();
        password = client.getPassword();

        // With a target set, the method returns false and takes no further action.
        if (farmer.getTargetLocation() == null) {
            Game.logout();
            retryLoginWhileLoggedOut();
            return true;
        }

        return false;
    }

    private void retryLoginWhileLoggedOut() {
        if (retryThread != null && retryThread.isAlive()) {
            return;
        }

        // The sleep comes before each attempt, so the first try is two seconds after logout. An
        // interrupt only prints its trace and the loop carries on; leaving the login screen is the
        // only exit.
        retryThread = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                handleLoginScreen();

                if (!Game.isOnLoginScreen()) {
                    break;
                }
            }


        });
        retryThread.start();
    }

    /**
     * Repeats run's login-screen steps without a return value so the retry thread can call it.
     * Whether a run is due decides between only restoring the credentials and submitting them.
     */
    public void handleLoginScreen() {
        // Handle login if we need to login
        if (farmer.isRunDue() == false && client.getGameState() == GameState.LOGIN_SCREEN) {
            client.setUsername(username);
            client.setPassword(password);
        } else if (farmer.isRunDue() && client.getGameState() == GameState.LOGIN_SCREEN) {
            // Handle jagex name
            if (hasJagexDisplayName()) {
                Canvas canvas = Static.getClient().getCanvas();

                int x = canvas.getWidth() / 2;
                int y = canvas.getHeight() / 2;

                Mouse.click(x, y, false);

                GameThread.invoke(() -> client.setGameState(20));
            } else {
                client.setUsername(username);
                client.setPassword(password);
                client.setLoginIndex(2);
                Keyboard.sendEnter();
                Keyboard.sendEnter();

            }
        }
    }

    /**
     * True only for a non-null, non-empty display name; the getter is called twice.
     */
    private static boolean hasJagexDisplayName() {
        return Static.getClient().getJagexDisplayName() != null && !Static.getClient().getJagexDisplayName().isEmpty();
    }
}
