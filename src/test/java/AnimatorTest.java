/*
 * Checks Animator's step-by-step playback of group 0's attack, and how Effect turns its repeat
 * count into finished and active and reads layer and variant from a group table. Each test builds
 * its objects directly and drives them by calling advance or tick in a loop, asserting state after
 * every call.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnimatorTest {

    @Test
    public void sequenceRunsItsStepsThenReportsTheEnd() {
        Animator animator = new Animator();
        animator.group = 0;
        // Group 0's sequence 2 (the attack) is steps 4 to 7: frames 4, 5 and 6 for two ticks each.
        animator.startSequence(2);
        int[] frames = new int[6];
        for (int i = 0; i < frames.length; i++) {
            // While steps remain, advance returns false and frame holds the current step's frame,
            // so six calls see three frames held for two ticks each.
            assertFalse(animator.advance());
            frames[i] = animator.frame;
        }
        assertArrayEquals(new int[]{4, 4, 5, 5, 6, 6}, frames);
        // The seventh call moves past step 7 and reports the end.
        assertTrue(animator.advance());
        // Frame 6's data is bounded by frameDataOffsets entries 6 and 7.
        assertArrayEquals(new int[]{0, 13, 16, 1, 2, 0}, animator.getSpriteInfoAt(1, 2));
    }

    @Test
    public void repeatCountSetsHowOftenAnEffectPlays() {
        // Group 17's spark is three steps of one tick, so one pass takes four ticks.
        Effect twice = new Effect();
        twice.initEffectDefault(17, 0, 5, 6, 2, 0);
        for (int i = 0; i < 7; i++) {
            twice.tick();
            assertFalse(twice.finished);
        }
        // With a repeat count of 2, two four-tick passes end on the eighth tick, which sets
        // finished; the next tick then clears active.
        twice.tick();
        assertTrue(twice.finished);
        twice.tick();
        assertFalse(twice.active);

        Effect never = new Effect();
        // A repeat count of 0 clears active on the first tick without ever setting finished.
        never.initEffectDefault(17, 0, 5, 6, 0, 0);
        never.tick();
        assertFalse(never.active);
        assertFalse(never.finished);

        Effect looping = new Effect();
        // A negative count loops: twenty ticks are five passes, and the effect stays active and
        // unfinished.
        looping.initEffectDefault(17, 0, 5, 6, -1, 0);
        for (int i = 0; i < 20; i++) {
            looping.tick();
        }
        assertTrue(looping.active);
        assertFalse(looping.finished);
    }

    @Test
    public void layerAndVariantComeFromTheGroupsTable() {
        Effect effect = new Effect();
        // The same instance is reinitialised for each group, so each call overwrites both layer
        // and variant.
        effect.initEffectDefault(17, 0, 0, 0, 1, 0);
        assertEquals(3, effect.layer);
        assertEquals(1, effect.variant);
        effect.initEffectDefault(18, 0, 0, 0, 1, 0);
        assertEquals(2, effect.layer);
        assertEquals(5, effect.variant);
        effect.initEffectDefault(0, 0, 0, 0, 1, 0);
        assertEquals(2, effect.layer);
        assertEquals(-1, effect.variant);
    }
}
