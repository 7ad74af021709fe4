/**
 * Plays frame sequences from the GameData tables of the current group. startSequence picks a step
 * range, and advance is called once per tick: it counts down each frame's ticks, steps on and
 * loads that frame's data span. The getSpriteInfo methods pack group, span, position and direction
 * into an array. group must be set before startSequence.
 */
public class Animator {
    public int frame = -1;
    private int frameTicks = -1;
    public int group = -1;
    public int step = -1;
    public int stepCount = -1;
    private int dataOffset = -1;
    private int dataEnd = -1;
    public int offsetX = 0;
    public int offsetY = 0;
    public byte direction = 0;
    public boolean active = true;
    public boolean looping = true;
    public int state = -2;

    public final boolean advance() {
        if (frameTicks <= 0) {
            step++;
            if (step >= stepCount) {
                return true;
            }
            // frameSeq stores a (frame, ticks) pair for each step, so step 3 reads indexes 6 and
            // 7. A frame loaded with 3 ticks lasts 3 calls.
            frameTicks = GameData.frameSeq[group][(step << 1) + 1];
            frame = GameData.frameSeq[group][step << 1];
            // frameDataOffsets[group][frame] and the next entry bound this frame's data, so frame
            // needs an entry after it.
            dataOffset = GameData.frameDataOffsets[group][frame];
            dataEnd = GameData.frameDataOffsets[group][frame + 1];
        }
        frameTicks--;
        return false;
    }

    public final void startSequence(int index) {
        step = GameData.stepRanges[group][index];
        // The following entry is an exclusive end step: entries 4 and 7 play steps 4, 5 and 6.
        stepCount = GameData.stepRanges[group][index + 1];
        frameTicks = GameData.frameSeq[group][(step << 1) + 1];
        frame = GameData.frameSeq[group][step << 1];
        dataOffset = GameData.frameDataOffsets[group][frame];
        dataEnd = GameData.frameDataOffsets[group][frame + 1];
    }

    public final int[] getSpriteInfoAt(int x, int y) {
        return new int[]{group, dataOffset, dataEnd, offsetX + x, offsetY + y, direction};
    }

    public final int[] getSpriteInfo(int x, int y) {
        return new int[]{group, dataOffset, dataEnd, x, y, direction};
    }
}
