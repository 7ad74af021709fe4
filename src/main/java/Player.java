/**
 * An Animator driven by per-kind action tables. spawn resets it for a kind and starts action 0.
 * setAction looks up an action's sequence, movement steps and hit range. update runs once per tick
 * with the requested action: it moves the body, advances the animation, and switches when the
 * sequence ends or the request has a higher priority. Each kind owns 26 consecutive action slots,
 * so action codes run from 0 to 25. getAttackBox is valid only while rangeStart is not -1.
 */
public final class Player extends Animator {

    /**
     * Indexed by action code. A request replaces the current action only if its priority is
     * strictly higher: input 7 (89) interrupts action 2 (70) but not action 12 (89).
     */
    private static byte[] priority = new byte[]{10, 1, 70, 70, 70, 70, 71, 89, 71, 71, 88, 88, 89, 80, 86, 20, 20, 20, 87, 88, 88, 88, 71, 71, 88, 88};
    private static byte[] staminaCostTable = new byte[]{1, 0, 0, 0, 0, 0, 2, 0, 0, 0, 2, 2, 0, 0, 0, 1, 1, 1, 0, 2, 0, 2, 0, 0, 2, 2};
    public int hitPoints = 25;
    public int maxHitPoints;
    private short attackIndex = -1;
    public byte attackLength = 0;
    public int hpCurrent = 0;
    public int hpDisplay = 0;
    public int hpMax = 0;
    public int cooldown = 0;
    public byte slideFlag;
    public byte remainingFrames;
    public byte kind = 0;
    public byte speed = 0;
    public byte moveDirection = 0;
    public int frameIndex = 0;
    public int texX = 0;
    public int texW = 0;
    public int texY = 0;
    public int texH = 0;
    public int hitX = 0;
    public int hitW = 0;
    public int hitY = 0;
    public int hitH = 0;
    public int velocityX;
    public int action;
    public int prevAction;
    private short actionSlot = 0;
    public int facing = 0;
    public short actionTicks = 0;
    public byte stateKind = 0;
    public byte effectIndex = 0;
    public byte bodySize = 0;
    private byte stepSize = 0;
    public boolean invincible = false;
    public boolean grounded = false;
    public int rangeStart = -1;
    public int rangeEnd = -1;
    public int headIndex = -1;
    public byte lungeX = 0;
    public byte lungeY = 0;
    public byte attackTimer = 0;
    public byte hpPercent = 100;
    public byte stunTimer = 0;
    public boolean isDead = false;
    public byte spawnIndex = 0;
    public byte attackPower = 0;
    public byte defense = 0;
    public byte staminaCost = 0;
    public static byte[] directionSigns = new byte[]{1, -1};

    public final void spawn(int kindIndex, int facingDir, int moveDir, int offsetX, int offsetY, int slot, int state) {
        this.state = state;
        defense = 0;
        attackPower = 0;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        isDead = false;
        moveDirection = (byte) moveDir;
        direction = (byte) facingDir;
        kind = (byte) kindIndex;
        stunTimer = GameData.kindStats[kindIndex << 2];
        // Direction 0 gives facing 2, which walks right; any other direction gives facing 0, which
        // walks left. Facing 1 and 3 are never set here.
        facing = facingDir == 0 ? 2 : 0;
        group = GameData.kindStats[(kindIndex << 2) + 2];
        // Kind 2 starts at slot 52.
        actionSlot = (short) (kindIndex * 26);
        prevAction = 0;
        action = 0;
        velocityX = 0;
        attackLength = 0;
        slideFlag = 0;
        // group must already be set, because startSequence reads the tables by group.
        super.startSequence(GameData.actionSequences[actionSlot]);
        maxHitPoints = 25;
        hitPoints = 25;
        active = true;
        hpMax = 100;
        hpDisplay = 100;
        hpCurrent = 100;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        frameIndex = 0;
        actionTicks = 0;
        // kindStats holds four bytes per kind: stun time, unused here, group, body size.
        bodySize = GameData.kindStats[(kindIndex << 2) + 3];
        stepSize = (byte) (bodySize - 1);
        // stepTable has 17 entries, so kindIndex must stay below 17.
        speed = GameData.stepTable[kindIndex];
        prevAction = 0;
        hpPercent = 100;
        spawnIndex = (byte) slot;
        attackLength = 0;
        staminaCost = staminaCostTable[action];
    }

    public final void setMaxHp(int maxHp) {
        hpMax = maxHp;
        hpDisplay = maxHp;
        hpCurrent = maxHp;
    }

    public final void setAction(int actionCode) {
        if (hpCurrent < 0) {
            hpCurrent = -1;
        }
        // While action is 14, calls only reset attackTimer, so leaving it needs a direct change
        // such as spawn's reset.
        if (action == 14) {
            attackTimer = 0;
            return;
        }
        actionSlot = (short) (kind * 26 + actionCode);
        // An action the kind lacks falls back to action 0.
        if (GameData.actionSequences[actionSlot] == -1) {
            actionCode = 0;
            actionSlot = (short) (kind * 26);
        }
        prevAction = action;
        action = actionCode;
        staminaCost = staminaCostTable[action];
        if (prevAction == action) {
            actionTicks++;
        } else {
            actionTicks = 0;
        }
        super.startSequence(GameData.actionSequences[actionSlot]);
        frameIndex = 0;
        // stateKind and effectIndex change only for group 0; other groups keep their previous
        // values.
        if (group == 0) {
            stateKind = 0;
            if (action == 0) {
                stateKind = 1;
            } else if (action == 2 || action == 15) {
                stateKind = 2;
            } else if (action == 3 || action == 16) {
                stateKind = 3;
            } else if (action == 4 || action == 17) {
                stateKind = 4;
            }
            if (stateKind > 0) {
                // effectIndexTable has four entries per kind, one for each stateKind 1 to 4.
                effectIndex = GameData.effectIndexTable[4 * kind + stateKind - 1];
            } else {
                effectIndex = -1;
            }
        }
        attackLength = 0;
        // Gives the animData row of per-frame x steps used by update, or a negative value for
        // none.
        attackIndex = GameData.animIndex[actionSlot];
        if (attackIndex >= 0) {
            attackLength = (byte) GameData.animData[attackIndex].length;
        }
        rangeStart = -1;
        rangeEnd = -1;
        headIndex = -1;
        // hitIndex points at a start/end pair in hitRanges. headIndex takes field 0 of the first
        // entry, or -1 when the range is empty.
        if (GameData.hitIndex[actionSlot] >= 0) {
            rangeStart = GameData.hitRanges[GameData.hitIndex[actionSlot]];
            rangeEnd = GameData.hitRanges[GameData.hitIndex[actionSlot] + 1];
            headIndex = rangeStart != rangeEnd ? GameData.hitData[rangeStart * 5] : -1;
        }
        attackTimer = 0;
        // 37 of 120 gives 30, since the division truncates. An hpMax of 0 throws
        // ArithmeticException.
        hpPercent = (byte) (hpCurrent * 100 / hpMax);
    }

    public final void update(int input) {
        // While state is negative, input 1 starts at once only from actions with a staminaCost of
        // 1, that is 0, 15, 16 and 17.
        if (state < 0 && input == 1 && staminaCost == 1) {
            setAction(input);
            return;
        }
        if (action == 1) {
            switch (facing) {
                case 0:
                    // Action 1 walks by bodySize on x, or by stepSize on y, on every tick.
                    offsetX -= bodySize;
                    break;
                case 1:
                    offsetY -= stepSize;
                    break;
                case 2:
                    offsetX += bodySize;
                    break;
                case 3:
                    offsetY += stepSize;
                    break;
            }
        } else if (attackLength != 0 && frameIndex < attackLength) {
            // Adds this frame's step, mirrored by direction: a step of 3 moves x by -3 when
            // direction is 1. Frames past attackLength move nothing.
            offsetX += directionSigns[direction] * GameData.animData[attackIndex][frameIndex];
            if (action == 12) {
                offsetX -= directionSigns[direction] * lungeX;
                offsetY += lungeY;
            }
        }
        remainingFrames--;
        frameIndex++;
        if (super.advance()) {
            // When the sequence ends, the requested action starts even if its priority is lower.
            setAction(input);
            return;
        }
        if (priority[input] > priority[action]) {
            setAction(input);
        }
    }

    public final int[] getAttackBox() {
        // Layout: 17, field 1, field 3 mirrored plus offsetX, field 4 plus offsetY, field 2,
        // direction, field 0.
        return new int[]{17, GameData.hitData[rangeStart * 5 + 1], directionSigns[direction] * GameData.hitData[rangeStart * 5 + 3] + offsetX, GameData.hitData[rangeStart * 5 + 4] + offsetY, GameData.hitData[rangeStart * 5 + 2], direction, GameData.hitData[rangeStart * 5]};
    }

    public final int[] getHitBox() {
        return new int[]{hitX, hitY, hitW, hitH};
    }

    public final int[] getTextureBox() {
        return new int[]{texX, texY, texW, texH};
    }
}
