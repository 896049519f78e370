/*
 * Tests the save that battle command 31 writes and how a restarted MIDlet reads it. Emu.start on a
 * running emulator restarts GameMIDlet but keeps the record stores, so the new canvas finds the
 * save. Further tests play game over with no save, and a chapter change past LAST_CHAPTER, which
 * is expected to leave no record store.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The save written when a battle begins, and what loads it.
 */
public class SaveTest {

   @Test
   public void restartContinuesTheBattleAsSaved() throws Exception {
      GameCanvas c = Emu.newGame();
      Emu.untilChapter(c, 1);
      // while the battle's opening scene plays, before its command 31 saves
      Hero h = c.heroes[Emu.find(c, 3)];
      // These changes happen while the opening scene plays, before command 31 runs, so the save
      // should hold them.
      h.hp = 5;
      h.setGridPos(10, 12);
      h.levelUp();
      Emu.finish(c);
      Hero[] saved = c.heroes;
      // These changes come after the save, so the reloaded hero must not show them.
      h.hp = 1;
      h.setGridPos(11, 12);

      // a continued hero's slots are focused again with the saved level's stats
      h.focusTypedSlot(h.meleeSlot);
      h.focusSlot(h.rangedSlot);

      // The new canvas comes from a restarted MIDlet that reads the kept save.
      GameCanvas again = Emu.start();
      assertNotSame(c, again);
      Emu.finish(again);
      assertEquals(1, again.chapter);
      assertEquals(2, again.battle);
      assertEquals(6, again.triggers.size());
      assertEquals(saved.length, again.heroes.length);
      for (int i = 0; i < saved.length; i++) {
         Hero s = saved[i], r = again.heroes[i];
         assertEquals(s.typeId, r.typeId);
         // The changed hero must show its saved values: hp 5, column 10, and a pixelX one 16-pixel
         // cell left of the in-memory one, which moved to column 11 after the save.
         assertEquals(s == h ? 5 : s.hp, r.hp);
         assertEquals(s == h ? 10 : s.gridX, r.gridX);
         assertEquals(s.gridY, r.gridY);
         assertEquals(s.pixelX - (s == h ? 16 : 0), r.pixelX);
         assertEquals(s.level, r.level);
         assertEquals(s.maxHp, r.maxHp);
         assertEquals(s.shown, r.shown);
         assertEquals(s.meleeSlot, r.meleeSlot);
         assertEquals(s.rangedSlot, r.rangedSlot);
         assertEquals(s.focusX, r.focusX);
         for (int k = 0; k < s.units.length; k++)
            assertEquals(s.units[k] == null ? -1 : s.units[k].id, r.units[k] == null ? -1 : r.units[k].id);
      }
   }

   @Test
   public void gameOverWithoutSaveStartsANewGame() throws Exception {
      GameCanvas c = Emu.chapter1();
      // With the stores emptied, the game over that follows finds nothing to load.
      Emu.deleteSaves();
      // Hero type 2 at 0 hp is the loss; sending a hero plays the move after which the game is
      // expected to fall back to a new game.
      c.heroes[Emu.find(c, 2)].hp = 0;
      Emu.send(c, Emu.find(c, 16), 10, 12);
      Emu.untilChapter(c, 0);
      // A chapter 0 roster size shows a fresh game rather than a loaded one.
      assertEquals(Emu.roster(0).size(), c.heroes.length);
   }

   @Test
   public void chapterPastTheLastDeletesTheSave() throws Exception {
      GameCanvas c = Emu.chapter1();
      // Chapter 1's opening scene has saved by now, so at least one store exists.
      assertNotNull(RecordStore.listRecordStores());
      BattleDialog d = new BattleDialog(-1, c.heroes);
      Emu.add(d, 23, new int[] { 0, GameCanvas.LAST_CHAPTER + 1 });
      Emu.add(d, 26, new int[] { 1 });
      c.play(d);
      Emu.untilChapter(c, 0);
      // MIDP's listRecordStores returns null when the MIDlet owns no stores.
      assertNull(RecordStore.listRecordStores());
   }
}
