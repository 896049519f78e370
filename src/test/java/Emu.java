import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Starts the real GameMIDlet in MicroEmulator, in this JVM, and steps its GameCanvas frame by
 * frame with the canvas's own thread stopped.
 */
final class Emu {

   static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

   private static boolean started;

   /**
    * Starts the game (the first call starts the emulator, later calls restart the MIDlet, keeping
    * the record stores) and returns its canvas with the thread stopped.
    */
   static synchronized GameCanvas start() throws Exception {
      if (!started)
         Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system", "GameMIDlet" });
      else
         ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
      started = true;
      GameMIDlet m = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
      GameCanvas c = m.canvas;
      c.running = false;
      c.thread.join();
      sync(m);
      return c;
   }

   /**
    * A new game with no save.
    */
   static GameCanvas newGame() throws Exception {
      if (started)
         deleteSaves();
      GameCanvas c = start();
      c.newGame();
      return c;
   }

   private static void sync(MIDlet m) throws InterruptedException {
      final Object done = new Object();
      synchronized (done) {
         Display.getDisplay(m).callSerially(new Runnable() {
            public void run() {
               synchronized (done) {
                  done.notify();
               }
            }
         });
         done.wait(5000);
      }
   }

   static void key(GameCanvas c, int code) {
      c.keyPressed(code);
      c.tick();
   }

   /**
    * Plays the current command list to its end, turning every text page with FIRE.
    */
   static void finish(GameCanvas c) {
      for (int i = 0; c.dialog != null || c.walker >= 0; i++) {
         if (i > 20000)
            throw new IllegalStateException("list does not end");
         if (c.holding == 18)
            c.keyPressed(FIRE);
         c.tick();
      }
   }

   /**
    * Moves the cursor to a cell with the arrow keys.
    */
   static void cursorTo(GameCanvas c, int col, int row) {
      while (c.cursor.x != col)
         key(c, c.cursor.x < col ? RIGHT : LEFT);
      while (c.cursor.y != row)
         key(c, c.cursor.y < row ? DOWN : UP);
   }

   /**
    * From a new game, plays chapter 0 and chapter 1's first scene: the player has chapter 1's map.
    */
   static GameCanvas chapter1() throws Exception {
      GameCanvas c = newGame();
      untilChapter(c, 1);
      finish(c);
      return c;
   }

   /**
    * Selects a hero and sends it to a cell with the keys, then plays what follows to its end.
    */
   static void walk(GameCanvas c, int hero, int col, int row) {
      send(c, hero, col, row);
      finish(c);
   }

   static void send(GameCanvas c, int hero, int col, int row) {
      cursorTo(c, c.heroes[hero].gridX, c.heroes[hero].gridY);
      if (c.selected != hero)
         key(c, FIRE);
      cursorTo(c, col, row);
      key(c, FIRE);
   }

   /**
    * Selects a hero and has it act on another hero's cell (itself to rest).
    */
   static void act(GameCanvas c, int hero, int target) {
      cursorTo(c, c.heroes[hero].gridX, c.heroes[hero].gridY);
      key(c, FIRE);
      cursorTo(c, c.heroes[target].gridX, c.heroes[target].gridY);
      key(c, FIRE);
   }

   /**
    * Steps the game, turning text pages, until it is in chapter n.
    */
   static void untilChapter(GameCanvas c, int n) {
      for (int i = 0; c.chapter != n; i++) {
         if (i > 20000)
            throw new IllegalStateException("chapter " + n + " not reached");
         if (c.holding == 18)
            c.keyPressed(FIRE);
         c.tick();
      }
   }

   static void deleteSaves() {
      ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
   }

   static void add(BattleDialog d, int op, Object args) {
      d.commands.addElement(new int[] { op });
      d.commandArgs.addElement(args);
   }

   static int find(GameCanvas c, int typeId) {
      for (int i = 0; i < c.heroes.length; i++)
         if (c.heroes[i].typeId == typeId)
            return i;
      return -1;
   }

   /**
    * The roster lines of a chapter, as the game reads them.
    */
   static Vector roster(int n) {
      return GameCanvas.readLines("/chapter/" + n + ".txt");
   }
}
