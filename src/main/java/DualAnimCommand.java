/**
 * Arguments of command 10: two bars in screen coordinates, shown together.
 */
public final class DualAnimCommand {

   public ProgressBar first;

   public ProgressBar second;

   public int time;

   /**
    * Keeps the two bars themselves, not copies.
    */
   public final void set(ProgressBar first, ProgressBar second, int time) {
      this.first = first;
      this.second = second;
      this.time = time;
   }
}
