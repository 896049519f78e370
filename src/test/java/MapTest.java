/*
 * Tests the map side of the game. It covers where a new game stands the chapter 0 roster, how
 * cursor moves scroll the view, and how the map file decodes into walkable cells and chests. It
 * also checks that an animated load without an animation table draws the same as a still one, and
 * which tiles cover a sprite. Some tests use the running game's own TileMap, reached through Emu.
 * Others build a TileMap directly after the emulator is started.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The start: chapter 0 on the map, the cursor and the map's own rules.
 */
public class MapTest {

   @Test
   public void newGameStandsChapter0HeroesOnTheirRosterCells() throws Exception {
      GameCanvas c = Emu.newGame();
      Vector rows = Emu.roster(0);
      assertEquals(rows.size(), c.heroes.length);
      for (int i = 0; i < rows.size(); i++) {
         // Each roster line parses to type id, column, row and a shown flag, where 1 means shown.
         int[] v = GameCanvas.parseInts((String) rows.elementAt(i));
         Hero h = c.heroes[i];
         assertEquals(v[0], h.typeId);
         assertEquals(v[1], h.gridX);
         assertEquals(v[2], h.gridY);
         assertEquals(v[3] == 1, h.shown);
         // Cells are 16 pixels wide and pixelX is the cell's centre; for example, column 3 gives 3
         // * 16 + 8 = 56.
         assertEquals(v[1] * 16 + 8, h.pixelX);
      }
   }

   @Test
   public void cursorPastTheViewEdgeScrollsTheMap() throws Exception {
      GameCanvas c = Emu.chapter1();
      Emu.cursorTo(c, 0, 0);
      for (int i = 0; i < 20; i++)
         c.tick();
      assertEquals(0, c.map.offsetX);
      assertEquals(0, c.map.offsetY);
      Emu.cursorTo(c, 15, 20);
      for (int i = 0; i < 20; i++)
         c.tick();
      // Cell (15, 20) lies past the view's edge on both axes, so the view moves one 16-pixel tile
      // each way.
      assertEquals(16, c.map.offsetX);
      assertEquals(16, c.map.offsetY);
      Emu.cursorTo(c, 31, 39);
      for (int i = 0; i < 100; i++)
         c.tick();
      // The far corner scrolls no further than the largest offsets maxX and maxY. More ticks are
      // given because the view travels a long way.
      assertEquals(c.map.maxX, c.map.offsetX);
      assertEquals(c.map.maxY, c.map.offsetY);
   }

   @Test
   public void viewOfPartTilesScrollsToTheMapsEnd() throws Exception {
      Emu.start();
      // The 232 x 312 view is not a whole number of 16-pixel tiles (232 / 16 is 14.5), so the last
      // column and row are only partly shown.
      TileMap map = new TileMap(232, 312, 16, true);
      map.load("/map/tiles.png", "map/map", true);
      // The target is one tile beyond the largest offset. The test expects stepTowardTarget to
      // arrive exactly at maxX and maxY anyway.
      map.centerOn(map.maxX / 16 + 1, map.maxY / 16 + 1, 0);
      boolean arrived = false;
      // The 100-step cap turns a view that never arrives into a failed assert instead of a hang.
      for (int i = 0; i < 100 && !arrived; i++)
         arrived = map.stepTowardTarget();
      assertTrue(arrived);
      assertEquals(map.maxX, map.offsetX);
      assertEquals(map.maxY, map.offsetY);
   }

   @Test
   public void mapFileDecodesToItsCells() throws Exception {
      TileMap map = Emu.start().map;
      assertEquals(32, map.getColumns());
      assertEquals(40, map.getRows());
      assertTrue(map.isWalkable(0, 0));
      assertFalse(map.isWalkable(24, 0)); // water
      assertFalse(map.isWalkable(31, 11)); // rock overlay on grass
      // The map holds 13 chest overlay tiles.
      assertEquals(13, map.findOverlayTiles(GameCanvas.CHEST_TILE).length);
   }

   @Test
   public void animatedMapWithoutAnAnimationTableDrawsAsAStillOne() throws Exception {
      // The same still file is loaded twice, once as animated and once not, and the two drawings
      // must match pixel for pixel.
      Emu.start();
      // still.map is the game's map with no animation table beside it
      assertArrayEquals(drawn("map/still", false), drawn("map/still", true));
   }

   /**
    * Renders the map at offset 0, 0 into a full 240 x 320 image and returns every pixel, so two
    * loads can be compared.
    */
   private static int[] drawn(String file, boolean animated) {
      TileMap map = new TileMap(240, 320, 16, true);
      map.load("/map/tiles.png", file, animated);
      Image img = Image.createImage(240, 320);
      map.draw(img.getGraphics(), 0, 0);
      int[] px = new int[240 * 320];
      img.getRGB(px, 0, 240, 0, 0, 240, 320);
      return px;
   }

   @Test
   public void bushHidesTheHeroStandingOnIt() throws Exception {
      TileMap map = Emu.start().map;
      // a 16 x 24 map sprite standing on the bush at (22, 10), the view at the map's origin
      int[][] hidden = map.findHiddenTiles(0, 0, new int[] { 22 * 16, 11 * 16 - 24, 16, 24 });
      // The rectangle is x, y, width, height. With y = 176 - 24 = 152, the sprite spans pixels 152
      // to 175, so its feet are in row 10. One tile comes back, given as row then column.
      assertEquals(1, hidden.length);
      assertEquals(10, hidden[0][0]);
      assertEquals(22, hidden[0][1]);
      // one row further down the hero stands in front of the bush
      assertEquals(0, map.findHiddenTiles(0, 0, new int[] { 22 * 16, 12 * 16 - 24, 16, 24 }).length);
   }
}
