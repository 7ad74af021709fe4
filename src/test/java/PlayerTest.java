/*
 * Checks Player against its data tables: spawn reading its kind's rows, setAction's fallback and
 * its per-group side effects, movement by facing, how priority decides interruption in update, and
 * the attack's lunge and the box that seeds a spark Effect. Each test starts from a fresh player
 * at (100, 100) made by the spawn helper.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerTest {

    /**
     * Only kind, direction and the starting state vary, and the remaining spawn arguments are 0.
     */
    private static Player spawn(int kind, int direction, int state) {
        Player player = new Player();
        player.spawn(kind, direction, 0, 100, 100, 0, state);
        return player;
    }

    @Test
    public void spawnReadsItsKindsRows() {
        Player player = spawn(1, 1, 0);
        assertEquals(9, player.stunTimer);
        assertEquals(1, player.group);
        assertEquals(3, player.bodySize);
        assertEquals(0, player.facing);
        assertEquals(0, player.speed);
        assertEquals(0, player.frame);
        assertEquals(1, player.staminaCost);
    }

    @Test
    public void missingActionFallsBackToActionZero() {
        Player player = spawn(1, 0, 0);
        player.setAction(1);
        assertEquals(1, player.action);
        // Group 1's sequence 1 starts at step 1.
        assertEquals(1, player.step);
        // Group 1 has no sequence for action 2, so the action and step both fall back to 0.
        player.setAction(2);
        assertEquals(0, player.action);
        assertEquals(0, player.step);
    }

    @Test
    public void walkMovesByFacing() {
        Player player = spawn(0, 0, -1);
        // The negative state starts the walk at once, without moving yet.
        player.update(1);
        assertEquals(1, player.action);
        // Positions accumulate: facing 0 moves x by -4, 1 moves y by -3, 2 moves x by +4 and 3
        // moves y by +3, ending back at (100, 100).
        int[][] moves = {{96, 100}, {96, 97}, {100, 97}, {100, 100}};
        for (int facing = 0; facing < 4; facing++) {
            player.facing = facing;
            player.update(1);
            assertArrayEquals(moves[facing], new int[]{player.offsetX, player.offsetY});
        }
    }

    @Test
    public void priorityDecidesWhenAnInputInterrupts() {
        Player player = spawn(0, 0, 0);
        // Idle outranks a walk, so with a state of 0 the walk waits for idle's eight ticks.
        for (int i = 0; i < 8; i++) {
            player.update(1);
            assertEquals(0, player.action);
        }
        // The ninth update, after idle's eight ticks, starts the walk; the attack then cuts into
        // the walk at once.
        player.update(1);
        assertEquals(1, player.action);
        player.update(2);
        assertEquals(2, player.action);
        // The attack outranks a walk, which starts only when the attack's six ticks are over.
        for (int i = 0; i < 6; i++) {
            player.update(1);
            assertEquals(2, player.action);
        }
        player.update(1);
        assertEquals(1, player.action);
    }

    @Test
    public void attackLungesAndItsBoxStartsTheSpark() {
        Player player = spawn(0, 1, 0);
        player.setAction(2);
        assertEquals(7, player.headIndex);
        int[] positions = new int[4];
        for (int i = 0; i < positions.length; i++) {
            player.update(2);
            positions[i] = player.offsetX;
        }
        // Facing left mirrors animData's shifts of 3, 2 and 1.
        assertArrayEquals(new int[]{97, 95, 94, 94}, positions);
        // The box is in initEffect's argument order: group 17, the spark's x 12 left of the player
        // at 94, y 96, and direction 1.
        int[] box = player.getAttackBox();
        assertArrayEquals(new int[]{17, 0, 94 - 12, 96, 1, 1, 7}, box);
        Effect spark = new Effect();
        spark.initEffect(box[0], box[1], box[2], box[3], box[4], box[5], box[6]);
        // Entries 3, 4 and 5 are the x, y and direction that GameScreen.drawBox reads, so the
        // spark is drawn at (82, 96) facing left.
        assertArrayEquals(new int[]{17, 0, 1, 82, 96, 1}, spark.getSpriteInfoAt(0, 0));
    }

    @Test
    public void setActionRules() {
        Player player = spawn(0, 0, 0);
        // In group 0 the attack sets stateKind 2 and effectIndex 2, and the walk after it sets 0
        // and -1.
        player.setAction(2);
        assertEquals(2, player.stateKind);
        assertEquals(2, player.effectIndex);
        player.setAction(1);
        assertEquals(0, player.stateKind);
        assertEquals(-1, player.effectIndex);
        // Setting the current action again counts actionTicks up, while switching to another
        // action clears it.
        player.setAction(1);
        assertEquals(1, player.actionTicks);
        player.setAction(0);
        assertEquals(0, player.actionTicks);
        assertEquals(1, player.effectIndex);

        // setAction recomputes hpPercent, so 50 of 200 gives 25.
        player.setMaxHp(200);
        player.hpCurrent = 50;
        player.setAction(0);
        assertEquals(25, player.hpPercent);

        // Action 14 is kept: setAction only resets the attack timer.
        player.action = 14;
        player.attackTimer = 5;
        player.setAction(2);
        assertEquals(14, player.action);
        assertEquals(0, player.attackTimer);

        // Outside group 0 the state kind and effect index keep their old values.
        Player other = spawn(1, 0, 0);
        other.setAction(0);
        assertEquals(0, other.stateKind);
        assertEquals(0, other.effectIndex);
    }
}
