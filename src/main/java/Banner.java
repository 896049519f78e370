/**
 * Arguments of gauge command 14: the shown text, how far the gauge has slid into view (0..36),
 * and its value over max.
 */
public final class Banner {

   public String text;

   public int offset;

   public int value;

   public int max;

   public int time;

   /**
    * Overwrites all fields together.
    */
   public final void set(String text, int offset, int value, int max, int time) {
      this.text = text;
      this.offset = offset;
      this.value = value;
      this.max = max;
      this.time = time;
   }
}
