/**
 * An Animator that replays the sequence spriteIndex a set number of times. initEffect sets
 * position, direction and layer data and starts the sequence. tick is then called each frame and
 * advances it, restarting on every finished pass. repeatCount 0 deactivates at the next tick, and
 * -1 repeats without end. A positive count n sets finished after n passes, and the following tick
 * clears active.
 */
public final class Effect extends Animator {
   public boolean finished = false;
   public byte layer = 0;
   private int repeatCount = 0;
   private int repeatsLeft = 0;
   public int anchorX = 0;
   public int anchorY = 0;
   public int speedX = 0;
   public int speedY = 0;
   public int boxX = 0;
   public int boxW = 0;
   public int boxY = 0;
   public int boxH = 0;
   public int spriteIndex = 0;
   public byte variant = -1;
   public int offsetX2 = 0;
   public int offsetY2 = 0;
   public short ticks = 0;
   public boolean visible = false;
   public int elapsed = 0;

   public final void initEffect(int newGroup, int newSprite, int newX, int newY, int repeatCount, int dir, int extra) {
      group = newGroup;
      offsetX = newX;
      offsetY = newY;
      finished = false;
      active = true;
      spriteIndex = newSprite;
      direction = (byte) dir;
      layer = 2;
      variant = -1;
      // For group 17, layerTable holds two bytes per sprite: layer, then variant. Group 18 takes
      // only variant, from spriteLayers, and keeps layer 2.
      if (group == 17) {
         variant = GameData.layerTable[(newSprite << 1) + 1];
         layer = GameData.layerTable[newSprite << 1];
      }

      if (group == 18) {
         variant = GameData.spriteLayers[newSprite];
      }

      this.repeatCount = repeatCount;
      repeatsLeft = repeatCount;
      super.startSequence(newSprite);
      elapsed = 0;
   }

   public final void initEffectDefault(int group, int spriteIndex, int offsetX, int offsetY, int repeatCount, int dir) {
      initEffect(group, spriteIndex, offsetX, offsetY, repeatCount, dir, 2);
   }

   public final void tick() {
      if (repeatCount == 0 || !active || finished) {
         active = false;
         return;
      }

      if (super.advance()) {
         // elapsed counts the ticks within the current pass.
         elapsed = 0;
         if (repeatCount > 0) {
            repeatsLeft--;
            if (repeatsLeft == 0) {
               finished = true;
               return;
            }
            super.startSequence(spriteIndex);
         } else if (repeatCount == -1) {
            super.startSequence(spriteIndex);
         }
      } else {
         elapsed++;
      }
   }

   public final int[] getBox() {
      return new int[]{boxX, boxY, boxW, boxH};
   }
}
