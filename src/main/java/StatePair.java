/**
 * Arguments of command 6: the hero index, whether it is shown, and the time.
 */
public final class StatePair {

   public int index;

   public boolean shown;

   public int time;

   /**
    * Overwrites all three fields together.
    */
   public final void set(int index, boolean shown, int time) {
      this.index = index;
      this.shown = shown;
      this.time = time;
   }
}
