/*
 * Starts GameMIDlet in a headless emulator, then drives the GameScreen it shows with key events,
 * checking that the player walks right, that fire spawns an effect, and that Exit ends the MIDlet.
 * The screen updates on its own thread, so each check polls through waitFor instead of asserting
 * at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameMIDletTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 polls 10 ms apart give about five seconds; the final assert makes a timeout
        // fail the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void gameRunsInTheEmulatorAndExitEndsIt() throws Exception {
        Headless.main(new String[]{"--usesystemclassloader", "GameMIDlet"});
        final MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        waitFor(() -> Display.getDisplay(midlet).getCurrent() instanceof GameScreen);
        final GameScreen screen = (GameScreen) Display.getDisplay(midlet).getCurrent();
        // The start x is read before any key is pressed, so the walk shows up as a larger offsetX.
        final int startX = screen.player.offsetX;

        screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
        waitFor(() -> screen.player.offsetX > startX);
        assertEquals(0, screen.player.direction);
        screen.keyReleased(screen.getKeyCode(Canvas.RIGHT));

        screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
        // FIRE sets input to 2, and tick adds an Effect when an action with a range starts at
        // frame index 0.
        waitFor(() -> !screen.effects.isEmpty());
        screen.keyReleased(screen.getKeyCode(Canvas.FIRE));

        screen.commandAction(screen.exit, screen);
        // After commandAction quits the app, the bridge must no longer report the same MIDlet.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
