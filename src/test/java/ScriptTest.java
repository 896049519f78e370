/*
 * Plays BattleDialog command lists through the canvas. Emu.add appends an int[] holding the opcode
 * to commands and its argument object at the same index in commandArgs, so both vectors must grow
 * together. Scripted scenes and chapter changes are stepped with Emu.finish and Emu.untilChapter,
 * which press FIRE on text pages. Other tests build a list with owner -1 by hand and hand it to
 * play, then tick it. Results are read from hero fields, the trigger list, or pixels of a painted
 * frame.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Playing BattleDialog's command lists: scenes, chapter changes, triggers and the commands that
 * change heroes.
 */
public class ScriptTest {

   @Test
   public void scene0PlayedToItsEndStartsChapter1AndItsScene() throws Exception {
      GameCanvas c = Emu.newGame();
      Emu.untilChapter(c, 1);
      assertEquals(Emu.roster(1).size(), c.heroes.length);
      assertNotNull(c.dialog);
      // Step 0 means the opening scene has only just been handed over.
      assertEquals(0, c.step);
      // Chapter 1's opening is scene 100, so a freshly built BattleDialog(100) must hold the same
      // number of commands.
      assertEquals(new BattleDialog(100, c.heroes).commands.size(), c.dialog.commands.size());
      Emu.finish(c);
      // command 31 hands the map over with the battle's triggers registered
      assertNull(c.dialog);
      assertEquals(2, c.battle);
      assertEquals(6, c.triggers.size());
   }

   @Test
   public void groupTriggerWaitsForEveryListedHero() throws Exception {
      GameCanvas c = Emu.chapter1();
      // Types 12 to 14 are defeated but 15 is not. The group trigger must stay unfired, leaving
      // chapter 1 and all six triggers in place.
      for (int id = 12; id <= 14; id++)
         c.heroes[Emu.find(c, id)].hp = 0;
      int walker = Emu.find(c, 16);
      Emu.walk(c, walker, 10, 12);
      assertEquals(1, c.chapter);
      assertEquals(6, c.triggers.size());
      // Defeating type 15 completes the group, so the next move fires it.
      c.heroes[Emu.find(c, 15)].hp = 0;
      Emu.walk(c, walker, 11, 12);
      // victory scene 103 ends by starting chapter 2
      assertEquals(2, c.chapter);
   }

   @Test
   public void cellTriggerFiresWhenItsHeroArrives() throws Exception {
      GameCanvas c = Emu.chapter1();
      // Hero type 2 reaching cell (19, 17) fires the cell trigger.
      Emu.walk(c, Emu.find(c, 2), 19, 17);
      assertEquals(2, c.chapter);
   }

   @Test
   public void lossTriggerPlaysGameOverWhichLoadsTheSave() throws Exception {
      GameCanvas c = Emu.chapter1();
      Hero lost = c.heroes[Emu.find(c, 2)];
      // Type 2 at 0 hp is the loss that the move then lets the triggers see.
      lost.hp = 0;
      Emu.walk(c, Emu.find(c, 16), 10, 10);
      // After the loaded save, the hero array holds new objects.
      assertNotSame(lost, c.heroes[Emu.find(c, 2)]);
      assertEquals(1, c.chapter);
      Hero again = c.heroes[Emu.find(c, 2)];
      // The loaded hero is back at full hp, not the 0 it fell to.
      assertEquals(again.maxHp, again.hp);
      // the loaded battle's replay scene registered its triggers again
      assertEquals(6, c.triggers.size());
   }

   @Test
   public void commandsChangeHeroesAsTheListSays() throws Exception {
      GameCanvas c = Emu.chapter1();
      int i = Emu.find(c, 3), j = Emu.find(c, 4), n = Emu.find(c, 2);
      Hero h = c.heroes[i], k = c.heroes[j], m = c.heroes[n];
      int level = h.level, mLevel = m.level, mX = m.gridX, mY = m.gridY;
      // Starting at 1 hp makes the later command 30 restore visible.
      m.hp = 1;
      BattleDialog d = new BattleDialog(-1, c.heroes);
      // Command 5 sets the hero's hp (here 7), command 6 takes a StatePair that hides it, command
      // 15 sets exp and command 16 adds one level.
      Emu.add(d, 5, new int[] { 0, i, 7 });
      StatePair hide = new StatePair();
      hide.set(i, false, 0);
      Emu.add(d, 6, hide);
      Emu.add(d, 15, new int[] { 0, i, 42 });
      Emu.add(d, 16, new int[] { 0, i });
      // Command 19 moves the hero to (10, 12), and command 28 puts unit 8 into units[1].
      Emu.add(d, 19, new int[] { 0, i, 10, 12 });
      Emu.add(d, 28, new int[] { 0, i, 8 });
      // Command 30 sets level 5 and cell (11, 13). The test expects hp to become baseHp + 5 *
      // hpGrowth.
      Emu.add(d, 30, new int[] { 0, j, 5, 11, 13 });
      Emu.add(d, 30, new int[] { 0, n, -1, -1, -1 });
      c.play(d);
      Emu.finish(c);
      assertEquals(7, h.hp);
      assertFalse(h.shown);
      assertEquals(42, h.exp);
      assertEquals(level + 1, h.level);
      assertEquals(10, h.gridX);
      assertEquals(12, h.gridY);
      assertEquals(8, h.units[1].id);
      assertEquals(5, k.level);
      assertEquals(k.baseHp + 5 * k.hpGrowth, k.hp);
      assertEquals(11, k.gridX);
      assertEquals(13, k.gridY);
      // -1 keeps the level and the cell: only the hp comes back
      assertEquals(m.maxHp, m.hp);
      assertEquals(mLevel, m.level);
      assertEquals(mX, m.gridX);
      assertEquals(mY, m.gridY);
   }

   @Test
   public void drawnCommandShowsForAtLeastOneFrame() throws Exception {
      GameCanvas c = Emu.chapter1();
      BattleDialog d = new BattleDialog(-1, c.heroes);
      // The first command 20 draws red; the second, with -1, must not.
      Emu.add(d, 20, new int[] { 0, 0xFF0000 });
      Emu.add(d, 20, new int[] { 0, -1 });
      c.play(d);
      // After one tick, the red from the first command must be at the screen's centre. The next
      // tick must replace it, so each drawn command shows for at least one frame.
      c.tick();
      assertEquals(0xFF0000, pixel(c) & 0xFFFFFF);
      c.tick();
      assertTrue((pixel(c) & 0xFFFFFF) != 0xFF0000);
   }

   @Test
   public void gaugeShowsItsText() throws Exception {
      GameCanvas c = Emu.chapter1();
      BattleDialog d = new BattleDialog(-1, c.heroes);
      Banner b = new Banner();
      // The test only needs the text "88" to appear within the gauge.
      b.set("88", 36, 0, 100, 5);
      Emu.add(d, 14, b);
      c.play(d);
      c.tick();
      Image img = Image.createImage(240, 320);
      c.paint(img.getGraphics());
      int[] px = new int[120 * 20];
      // The test reads a 120 x 20 strip from x = 60 at the top of the screen, and any white pixel
      // in it counts as text.
      img.getRGB(px, 0, 120, 60, 0, 120, 20);
      int white = 0;
      for (int i = 0; i < px.length; i++)
         if ((px[i] & 0xFFFFFF) == 0xFFFFFF)
            white++;
      assertTrue(white > 0);
   }

   @Test
   public void dialogTextShowsOnePageAtATime() throws Exception {
      GameCanvas c = Emu.chapter1();
      BattleDialog d = new BattleDialog(-1, c.heroes);
      // Command 12 and command 18 refer to the text loaded from pages.txt. The test expects that
      // file to split into three pages.
      Emu.add(d, 12, new int[] { 0, Emu.find(c, 2), 8 });
      Emu.add(d, 18, new int[] { 0, 0 });
      d.textLoads.addElement(new String[] { "/dialog/pages.txt" });
      c.play(d);
      // Ticks until the canvas waits on command 18's text.
      for (int f = 0; c.holding != 18; f++)
         c.tick();
      assertEquals(3, c.pages.size());
      for (int p = 0; p < 3; p++) {
         assertEquals(p, c.page);
         c.tick();
         // A tick without a key press must leave the page as it is.
         assertEquals(p, c.page);
         pixel(c);
         // FIRE turns the page, and after the third page the list ends.
         Emu.key(c, Emu.FIRE);
      }
      assertNull(c.dialog);
      // a page's lines: the text after its last break is kept, and a break drops no character
      assertArrayEquals(new String[] { "", "ab", "cd" }, GraphicsUtil.wrapText("\nab\ncd", Resources.font, 200));
   }

   /**
    * Paints a frame and returns the pixel at the screen's centre.
    */
   private static int pixel(GameCanvas c) {
      // Paints a full frame off-screen and reads the single pixel at (120, 160).
      Image img = Image.createImage(240, 320);
      c.paint(img.getGraphics());
      int[] px = new int[1];
      img.getRGB(px, 0, 1, 120, 160, 1, 1);
      return px[0];
   }
}
