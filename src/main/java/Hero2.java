/**
 * Arguments of popup text command 17: the text at x, y with anchor width, drawn in color with a
 * shadowColor outline. An empty text clears the popup.
 */
public final class Hero2 {

   public String text;

   public int x;

   public int y;

   public int width;

   public int color;

   public int shadowColor;

   public int time;

   /**
    * Overwrites all fields together.
    */
   public final void set(String text, int x, int y, int width, int color, int shadowColor, int time) {
      this.text = text;
      this.x = x;
      this.y = y;
      this.width = width;
      this.color = color;
      this.shadowColor = shadowColor;
      this.time = time;
   }
}
