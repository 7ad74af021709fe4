/*
 * Builds a GameScreen on construction and makes it current. The lifecycle callbacks are empty.
 * quitApp ends the app through the static instance and then clears it, so a second call throws
 * NullPointerException.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

    private static GameMIDlet instance;
    private GameScreen view;

    public GameMIDlet() {
        instance = this;
        view = new GameScreen(instance);
        Display.getDisplay(this).setCurrent(view);
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
}
