/*
 * Draws a horizontal gauge with a text readout on an MIDP Graphics. setBar stores the box, the
 * colors and the values. When maxValue is positive it also works out a 5-pixel track near the
 * bottom of the box and a fill whose width is in proportion to value minus change. move shifts the
 * box and repositions the track and fill without resizing them, and copyFrom clones another bar's
 * fields. paint draws only from these stored fields, so a new bar has zero width and paint draws
 * nothing until setBar or copyFrom fills it in.
 */
import javax.microedition.lcdui.Graphics;

public final class ProgressBar {

   public GraphicsUtil label = new GraphicsUtil();

   public int x;

   public int y;

   public int width;

   public int height;

   public int innerX;

   public int innerY;

   public int innerWidth;

   public int innerHeight;

   public int fillX;

   public int fillY;

   public int fillWidth;

   public int fillHeight;

   public int value;

   public int maxValue;

   public int change;

   public int bgColor;

   public int borderColor;

   public int fillColor;

   public int style;

   public int time;

   public int mode;

   /**
    * The fill shows value - change, scaled by maxValue. Example: width 50 gives innerWidth 47;
    * value 30, change 0, max 60 gives fillWidth 47*30/60 = 23. If maxValue is 0 or
    * less, the inner and fill fields keep their old values and value is stored without the offset.
    */
   public final void setBar(int style, int x, int y, int width, int height, int value, int maxValue, int change, int bgColor, int borderColor, int fillColor, int mode, int time) {
      this.style = style;
      this.bgColor = bgColor;
      this.borderColor = borderColor;
      this.fillColor = fillColor;
      this.change = change;
      this.value = value;
      this.maxValue = maxValue;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      // A style other than 0 or 1 also leaves the inner and fill fields untouched and leaves value
      // without the change offset.
      if(this.maxValue > 0) {
         switch(style) {
         case 0:
            // fills from the left edge
            this.innerX = this.x + 1;
            // The 5-pixel track ends 3 pixels above the bottom edge of the box; with y 30 and
            // height 20 it spans rows 42 to 46.
            this.innerY = this.y + this.height - 8;
            this.innerWidth = this.width - 3;
            this.innerHeight = 5;
            this.fillX = this.innerX;
            this.fillY = this.innerY;
            // Multiplying before dividing keeps integer precision. innerWidth * (value - change)
            // must fit in an int.
            this.fillWidth = this.innerWidth * (this.value - this.change) / this.maxValue;
            this.fillHeight = this.innerHeight;
            // This must come after the fill width is computed, because that formula already
            // subtracts change. The label then shows value - change over maxValue.
            this.value -= change;
            break;
         case 1:
            // fills from the right edge
            this.innerX = this.x + 1;
            this.innerY = this.y + this.height - 8;
            this.innerWidth = this.width - 3;
            this.innerHeight = 5;
            this.fillWidth = this.innerWidth * (this.value - this.change) / this.maxValue;
            this.fillHeight = this.innerHeight;
            // Right-aligns the fill so it ends where the track ends: innerX 11, innerWidth 47 and
            // fillWidth 23 give fillX 35.
            this.fillX = this.innerX + this.innerWidth - this.fillWidth;
            this.fillY = this.innerY;
            this.value -= change;
            break;
         default:
            break;
         }
      }

      this.mode = mode;
      this.time = time;
   }

   /**
    * Copies every numeric field as it stands, with no recomputation, so the fill and label match
    * the other bar exactly; the label object is neither shared nor replaced.
    */
   public final void copyFrom(ProgressBar other) {
      this.style = other.style;
      this.x = other.x;
      this.innerX = other.innerX;
      this.fillX = other.fillX;
      this.y = other.y;
      this.innerY = other.innerY;
      this.fillY = other.fillY;
      this.width = other.width;
      this.innerWidth = other.innerWidth;
      this.fillWidth = other.fillWidth;
      this.height = other.height;
      this.innerHeight = other.innerHeight;
      this.fillHeight = other.fillHeight;
      this.value = other.value;
      this.maxValue = other.maxValue;
      this.change = other.change;
      this.bgColor = other.bgColor;
      this.borderColor = other.borderColor;
      this.fillColor = other.fillColor;
      this.mode = other.mode;
      this.time = other.time;
   }

   /**
    * Subtracts the deltas, so positive arguments move the bar left and up. Only positions are
    * rebuilt; fillWidth and the track size stay as the last setBar left them.
    */
   public final void move(int deltaX, int deltaY) {
      this.x -= deltaX;
      this.y -= deltaY;
      if(this.maxValue > 0) {
         switch(this.style) {
         case 0:
            this.innerX = this.x + 1;
            this.innerY = this.y + this.height - 8;
            this.fillX = this.innerX;
            this.fillY = this.innerY;
            return;
         case 1:
            this.innerX = this.x + 1;
            this.innerY = this.y + this.height - 8;
            // Recomputed from the kept fillWidth so the fill stays flush with the right end of the
            // track.
            this.fillX = this.innerX + this.innerWidth - this.fillWidth;
            this.fillY = this.innerY;
            break;
         default:
            break;
         }
      }

   }

   public final void paint(Graphics graphics) {
      // Each rectangle is drawn with one pixel taken off its size, and a part is skipped when that
      // reduced size is not positive, so a fill 1 pixel wide is never drawn.
      if(this.width - 1 > 0 && this.height - 1 > 0) {
         // The clip keeps all later drawing, the label included, inside the background rectangle.
         graphics.setClip(this.x, this.y, this.width - 1, this.height - 1);
         graphics.setColor(this.bgColor);
         graphics.fillRect(this.x, this.y, this.width - 1, this.height - 1);
         if(this.innerWidth - 1 > 0 && this.innerHeight - 1 > 0) {
            graphics.setColor(this.borderColor);
            // drawRect outlines size+1 pixels, so passing innerWidth-1 makes the outline exactly
            // innerWidth wide, which is 47 pixels for width 50.
            graphics.drawRect(this.innerX, this.innerY, this.innerWidth - 1, this.innerHeight - 1);
         }

         if(this.fillWidth - 1 > 0 && this.fillHeight - 1 > 0) {
            graphics.setColor(this.fillColor);
            graphics.fillRect(this.fillX, this.fillY, this.fillWidth - 1, this.fillHeight - 1);
         }

         if(this.maxValue > 0) {
            // The label is centered on the box and sits one pixel below its top, so for a box at
            // (10, 30) that is 50 wide it is anchored at (35, 31).
            GraphicsUtil.drawOutlinedFontString(graphics, Resources.font, this.value + "/" + this.maxValue, 0xFFFFFF, this.x + (this.width >> 1), this.y + 1, Graphics.HCENTER | Graphics.TOP, 0);
         }

      }
   }
}
