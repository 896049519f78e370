/*
 * Checks two GraphicsUtil drawing helpers by drawing into off-screen images and reading the pixels
 * back. Each test starts the emulator before it makes any image.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The drawing helpers that no screen uses yet: the mirrored image region and the dial.
 */
public class DrawTest {

   @Test
   public void mirroredRegionShowsItsOwnColumnsReversed() throws Exception {
      Emu.start();
      // The strip's four pixels carry 1, 2, 3 and 4 in their low bytes, so every column can be
      // identified after the copy.
      Image strip = Image.createRGBImage(new int[] { 0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004 }, 4, 1, false);
      Image img = Image.createImage(2, 1);
      // The region starts at source column 1 and is 2 wide, so it holds the values 2 and 3. The
      // test expects the mirrored copy to read 3 then 2.
      GraphicsUtil.drawImageRegion(img.getGraphics(), strip, 1, 0, 2, 1, 1, 0, 0, Graphics.TOP | Graphics.LEFT);
      int[] px = new int[2];
      img.getRGB(px, 0, 2, 0, 0, 2, 1);
      assertEquals(3, px[0] & 0xFFFFFF);
      assertEquals(2, px[1] & 0xFFFFFF);
   }

   @Test
   public void dialStaysInsideItsBox() throws Exception {
      Emu.start();
      Image img = Image.createImage(200, 200);
      new GraphicsUtil().drawDial(img.getGraphics(), 100, 100, 100, 100, 30, 0xFF0000);
      int[] px = new int[200 * 200];
      img.getRGB(px, 0, 200, 0, 0, 200, 200);
      int inside = 0;
      for (int i = 0; i < px.length; i++)
         if ((px[i] & 0xFFFFFF) == 0xFF0000) {
            // Index i maps to column i % 200 and row i / 200. Every red pixel must lie in the
            // lower-right quadrant that starts at 100, 100.
            assertTrue(i % 200 >= 100 && i / 200 >= 100);
            inside++;
         }
      // This fails a dial that draws nothing, which would otherwise pass the bounds check.
      assertTrue(inside > 0);
   }
}
