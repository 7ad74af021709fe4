import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Runs the player's fighter and its effects on a fixed tick. No art ships and the renderer is not
 * part of this program, so each sprite is painted as a blank placeholder box.
 */
public final class GameScreen extends Canvas implements Runnable, CommandListener {

    /**
     * The sleep follows each tick, so a tick lasts 50 ms plus its own work: at most 20 ticks a
     * second.
     */
    private static final int TICK_MILLIS = 50;
    private static final int BOX_SIZE = 16;

    Player player = new Player();
    Vector effects = new Vector();
    Command exit = new Command("Exit", Command.EXIT, 1);
    private int input = 0;
    /**
     * Volatile so this loop sees the write that commandAction makes on the event thread.
     */
    private volatile boolean running = true;

    public GameScreen(GameMIDlet midlet) {
        // A negative state lets a walk start from idle at once.
        player.spawn(0, 0, 0, getWidth() / 2, getHeight() / 2, 0, -1);
        addCommand(exit);
        setCommandListener(this);
        // Ticks start as soon as the screen is built, before it is shown.
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            tick();
            repaint();
            try {
                Thread.sleep(TICK_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good. Setting running again will not restart it.
                return;
            }
        }
    }

    /**
     * Shares the screen's lock with paint, so a frame never draws the player and effects halfway
     * through a tick.
     */
    private synchronized void tick() {
        player.update(input);
        // update calls setAction, which sets frameIndex to 0, whenever an action starts.
        if (player.frameIndex == 0 && player.rangeStart != -1) {
            // The box's seven values go straight into initEffect's parameters, in the same order.
            int[] box = player.getAttackBox();
            Effect effect = new Effect();
            effect.initEffect(box[0], box[1], box[2], box[3], box[4], box[5], box[6]);
            effects.addElement(effect);
        }
        // Walking backwards lets removeElementAt drop an effect without skipping the one after it.
        for (int i = effects.size() - 1; i >= 0; i--) {
            Effect effect = (Effect) effects.elementAt(i);
            effect.tick();
            // An effect is dropped on the tick it reports finished. It is not kept for the later
            // tick that clears active.
            if (!effect.active || effect.finished) {
                effects.removeElementAt(i);
            }
        }
    }

    protected void keyPressed(int keyCode) {
        // Keys with no matching game action leave input unchanged.
        switch (getGameAction(keyCode)) {
            case LEFT:
                walk(0);
                // Up and down keep the last direction, so the box still faces left or right.
                player.direction = 1;
                break;
            case UP:
                walk(1);
                break;
            case RIGHT:
                walk(2);
                player.direction = 0;
                break;
            case DOWN:
                walk(3);
                break;
            case FIRE:
                // Fire keeps the current facing and direction.
                input = 2;
                break;
        }
    }

    private void walk(int facing) {
        player.facing = facing;
        // Facing 0 to 3 is left, up, right and down, the order PlayerTest's walk moves check.
        input = 1;
    }

    protected void keyReleased(int keyCode) {
        // Any release clears input, even while another key is still held.
        input = 0;
    }

    protected synchronized void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        // Only entries 3 and 4 (x, y) and 5 (direction) of the sprite info are used.
        drawBox(g, player.getSpriteInfoAt(0, 0), BOX_SIZE);
        for (int i = 0; i < effects.size(); i++) {
            drawBox(g, ((Effect) effects.elementAt(i)).getSpriteInfoAt(0, 0), BOX_SIZE / 2);
        }
    }

    /**
     * Draws the box centred on the sprite's position, with its edge filled on the side it faces:
     * direction 0 faces right and 1 left.
     */
    private static void drawBox(Graphics g, int[] sprite, int size) {
        int x = sprite[3] - size / 2;
        int y = sprite[4] - size / 2;
        g.drawRect(x, y, size, size);
        // drawRect covers size + 1 pixels, so a 3-wide bar at x + size - 2 ends on the right edge.
        // For size 16 and x 92, it spans 106 to 108.
        g.fillRect(sprite[5] == 0 ? x + size - 2 : x, y, 3, size + 1);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Cleared before quitting, so the loop stops at its next check whatever quitApp does.
        running = false;
        GameMIDlet.quitApp();
    }
}
