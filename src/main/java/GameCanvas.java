import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * The game screen, 240 x 320. tick advances one frame and paint draws it; the thread only calls
 * the two in turn, so a test can step the game without it.
 */
public final class GameCanvas extends Canvas implements Runnable {

   public static final int WIDTH = 240;

   public static final int HEIGHT = 320;

   /**
    * Read by Hero for every pixel position, so it is set before any Hero is made.
    */
   public static int tileSize = 16;

   /**
    * Doubles every experience gain; nothing in the game sets it.
    */
   public static boolean hasKeyItem;

   public static final int LAST_CHAPTER = 11;

   // tile sheet indices the canvas draws or looks for
   public static final int CHEST_TILE = 7;

   public static final int OPENED_TILE = 8;

   public static final int HIGHLIGHT_TILE = 9;

   private static final String SAVE = "save";

   private static final int SIDE_PAD = 180;

   private static final int TEXT_BOX = 72;

   public TileMap map;

   public Cursor cursor = new Cursor();

   public Hero[] heroes = new Hero[0];

   public int chapter;

   /**
    * Set by command 23: the chapter that command 26 starts.
    */
   public int nextChapter;

   /**
    * The current battle's number v, from the triggers it registers.
    */
   public int battle;

   /**
    * Registered triggers: ExtCommand for command 21, int[] {time, hero, v, scene} for 22.
    */
   public Vector triggers = new Vector();

   /**
    * The command list being played, or null while the player has the map.
    */
   public BattleDialog dialog;

   int step;

   /**
    * Frames the last command still holds the list.
    */
   private int wait;

   /**
    * 11, 12, 18 or 19 while that command is not done, else 0.
    */
   int holding;

   private int holdHero;

   private boolean chapterPending;

   /**
    * True while a fight or heal is shown in the side view (modes 1 and 3, until command 3).
    */
   public boolean sideView;

   /**
    * Switched by '#': fights and heals are shown in the side view.
    */
   public boolean sideViewOn;

   /**
    * The hero the player has selected, or -1.
    */
   public int selected = -1;

   /**
    * The hero walking where the player sent it, or -1.
    */
   public int walker = -1;

   /**
    * The hero whose rest is playing, or -1.
    */
   private int resting = -1;

   /**
    * The chest cells ({col, row}); a chest's place here is the variant it gives.
    */
   public int[][] chests;

   public boolean[] opened;

   // what the list shows
   private ProgressBar bar;

   private DualAnimCommand bars;

   private Banner gauge;

   private Hero2 popup;

   private int flash = -1;

   private int[][] highlighted;

   Vector pages;

   int page;

   private int speaker = -1;

   private Sprite effect;

   private int effectFrame;

   private Image frameImage;

   /**
    * Attacker and defender of the fight shown in the side view.
    */
   private int[] fighters = new int[0];

   public Thread thread;

   public volatile boolean running = true;

   /**
    * Keys pressed since the last frame, oldest first, as Integer key codes.
    */
   private Vector keys = new Vector();

   private int frame;

   /**
    * Sprites by image file; each is set to its frame just before it is drawn.
    */
   private Hashtable sprites = new Hashtable();

   public GameCanvas() {
      setFullScreenMode(true);
      map = new TileMap(WIDTH, HEIGHT, tileSize, true);
      map.load("/map/tiles.png", "map/map", true);
      cursor.setBounds(tileSize, 0, 0, map.getColumns() - 1, map.getRows() - 1);
      frameImage = GraphicsUtil.loadImage("/frame.png");
      chests = map.findOverlayTiles(CHEST_TILE);
      opened = new boolean[chests.length];
      if (!loadGame())
         newGame();
   }

   public final void newGame() {
      startChapter(0);
   }

   /**
    * Loads the chapter's roster onto the map (one hero a line, typeId,gridX,gridY,shown,weapon...)
    * and plays its first scene.
    */
   public final void startChapter(int n) {
      chapter = n;
      battle = 0;
      selected = -1;
      triggers.removeAllElements();
      Vector rows = readLines("/chapter/" + n + ".txt");
      heroes = new Hero[rows.size()];
      for (int i = 0; i < heroes.length; i++) {
         int[] v = parseInts((String) rows.elementAt(i));
         heroes[i] = new Hero(v[0], v[1], v[2]);
         heroes[i].shown = v[3] == 1;
         for (int k = 4; k < v.length; k++)
            heroes[i].addUnit(new WeaponTemplate(v[k]));
      }
      playScene(0);
   }

   /**
    * Plays scene chapter * 100 + n.
    */
   public final void playScene(int n) {
      play(new BattleDialog(chapter * 100 + n, heroes));
   }

   public final void play(BattleDialog d) {
      endShows();
      dialog = d;
      step = 0;
      wait = 0;
      holding = 0;
   }

   public void run() {
      while (running) {
         long start = System.currentTimeMillis();
         tick();
         repaint();
         serviceRepaints();
         long rest = 50 - (System.currentTimeMillis() - start);
         try {
            if (rest > 0)
               Thread.sleep(rest);
         } catch (InterruptedException e) {
         }
      }
   }

   protected void keyPressed(int keyCode) {
      keys.addElement(new Integer(keyCode));
   }

   /**
    * Advances the game by one frame: one pending key, the cursor, the map scroll and the command
    * list.
    */
   public final synchronized void tick() {
      frame++;
      if (frame % 8 == 0)
         map.tickAnimation();
      if (keys.size() > 0) {
         int key = ((Integer) keys.elementAt(0)).intValue();
         keys.removeElementAt(0);
         if (dialog == null && walker < 0)
            handleKey(key);
         else if (holding == 18 && getGameAction(key) == FIRE && ++page >= pages.size())
            holding = 0;
      }
      boolean settled = cursor.moveTowardTarget() & map.stepTowardTarget();
      if (dialog != null)
         advanceList(settled);
      else if (walker >= 0) {
         heroes[walker].advanceMove();
         if (!heroes[walker].moving)
            arrive();
      }
   }

   private void advanceList(boolean settled) {
      if (holding == 11 && ++effectFrame >= effect.getFrameSequenceLength()) {
         holding = 0;
         effect = null;
      } else if (holding == 12 && settled)
         holding = 0;
      else if (holding == 19) {
         heroes[holdHero].advanceMove();
         if (!heroes[holdHero].moving)
            holding = 0;
      }
      if (holding != 0 || (wait > 0 && --wait > 0))
         return;
      BattleDialog d = dialog;
      while (dialog == d && step < d.commands.size()) {
         int op = ((int[]) d.commands.elementAt(step))[0];
         runCommand(op, d.commandArgs.elementAt(step++));
         if (holding != 0 || wait > 0)
            return;
      }
      if (dialog == d)
         endList();
   }

   /**
    * Runs one command; see the opcode table in DESIGN.md. Int arguments are [time, a, b, c, d].
    */
   private void runCommand(int op, Object arg) {
      int[] a = arg instanceof int[] ? (int[]) arg : null;
      int time = a != null ? a[0] : 0;
      switch (op) {
      case 0:
      case 8:
      case 9:
         pose(heroes[a[1]], a[2], a[3]);
         break;
      case 2:
         heroes[a[2]].setAnimState(a[3]);
         break;
      case 3:
         heroes[a[1]].setAnimState(a[3]);
         heroes[a[2]].setAnimState(a[4]);
         sideView = false;
         break;
      case 4:
         bar = new ProgressBar();
         bar.copyFrom((ProgressBar) arg);
         bar.move(map.offsetX, map.offsetY);
         time = Math.max(bar.time, 1);
         break;
      case 5:
         heroes[a[1]].hp = a[2];
         break;
      case 6:
         StatePair p = (StatePair) arg;
         heroes[p.index].shown = p.shown;
         time = p.time;
         break;
      case 7:
         pose(heroes[a[1]], a[2], a[3]);
         heroes[a[1]].battleX += a[3] == 0 ? -a[4] : a[4];
         break;
      case 10:
         bars = (DualAnimCommand) arg;
         time = Math.max(bars.time, 1);
         break;
      case 11:
         String[] files = (String[]) dialog.spriteLoads.elementAt(a[3]);
         effect = sprite(files[0], files[1]);
         if (effect != null) {
            Hero h = heroes[a[1]];
            effect.defineReferencePixel(effect.getWidth() / 2, effect.getHeight() / 2);
            effect.setTransform(a[2] == 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE);
            if (sideView)
               effect.setRefPixelPosition(h.battleX, h.battleY - effect.getHeight() / 2);
            else
               effect.setRefPixelPosition(h.pixelX - map.offsetX, h.pixelY - tileSize / 2 - map.offsetY);
            effect.setFrame(effectFrame = 0);
            holding = 11;
         }
         break;
      case 12:
         Hero s = heroes[a[1]];
         speaker = a[1];
         cursor.moveBy(s.gridX - cursor.x, s.gridY - cursor.y, a[2]);
         scrollTo(s.gridX - WIDTH / tileSize / 2, s.gridY - HEIGHT / tileSize / 2);
         holding = 12;
         break;
      case 14:
         gauge = (Banner) arg;
         time = Math.max(gauge.time, 1);
         break;
      case 15:
         heroes[a[1]].exp = a[2];
         break;
      case 16:
         heroes[a[1]].levelUp();
         break;
      case 17:
         popup = (Hero2) arg;
         time = Math.max(popup.time, 1);
         break;
      case 18:
         pages = readLines(((String[]) dialog.textLoads.elementAt(a[1]))[0]);
         page = 0;
         if (pages.size() > 0)
            holding = 18;
         break;
      case 19:
         holdHero = a[1];
         heroes[a[1]].moveTo(a[2], a[3], tileSize / 4);
         holding = 19;
         break;
      case 20:
         flash = a[1];
         time = Math.max(time, 1);
         break;
      case 21:
         ExtCommand e = (ExtCommand) arg;
         triggers.addElement(e);
         battle = e.battle;
         time = e.time;
         break;
      case 22:
         triggers.addElement(a);
         battle = a[2];
         break;
      case 23:
         nextChapter = a[1];
         break;
      case 25:
         gameOver();
         return;
      case 26:
         // no time slot: a[0] is the wait
         wait = a[0];
         chapterPending = true;
         return;
      case 27:
         Grid grid = (Grid) arg;
         highlighted = grid.cells;
         time = Math.max(grid.time, 1);
         break;
      case 28:
         heroes[a[1]].addUnit(new WeaponTemplate(a[2]));
         break;
      case 30:
         Hero r = heroes[a[1]];
         if (a[2] >= 0) {
            r.level = a[2];
            r.recomputeStats();
         }
         r.restoreHp();
         if (a[3] >= 0)
            r.setGridPos(a[3], a[4]);
         break;
      case 31:
         saveGame();
         break;
      }
      wait = time;
   }

   /**
    * Commands 0, 7, 8 and 9: a pose and facing on the map, a direction and base frame in the side
    * view.
    */
   private void pose(Hero h, int pose, int facing) {
      if (sideView) {
         h.setFacing(pose);
         h.setBaseFrame(facing);
      } else {
         h.setAnimState(pose);
         h.setFacingDir(facing);
      }
   }

   private void endShows() {
      bar = null;
      bars = null;
      gauge = null;
      popup = null;
      flash = -1;
      highlighted = null;
      pages = null;
      effect = null;
      sideView = false;
   }

   /**
    * The list is done: a chapter set by 23 and 26 starts, or the triggers are checked.
    */
   private void endList() {
      endShows();
      dialog = null;
      if (chapterPending) {
         chapterPending = false;
         if (nextChapter > LAST_CHAPTER) {
            deleteSave();
            newGame();
         }
         else
            startChapter(nextChapter);
         return;
      }
      if (resting >= 0)
         heroes[resting].setAnimState(-1);
      resting = -1;
      if (!checkTriggers())
         checkTurn();
   }

   /**
    * Plays the scene of the first trigger whose condition holds and clears them all. Returns true
    * when one fired.
    */
   public final boolean checkTriggers() {
      for (int i = 0; i < triggers.size(); i++) {
         Object t = triggers.elementAt(i);
         int scene = -1;
         if (t instanceof ExtCommand) {
            ExtCommand e = (ExtCommand) t;
            if (e.index < 0) {
               boolean down = true;
               for (int k = 0; k < heroes.length; k++)
                  for (int j = 0; j < e.ids.length; j++)
                     if (heroes[k].typeId == e.ids[j] && heroes[k].hp > 0)
                        down = false;
               if (down)
                  scene = e.scene;
            } else if (heroes[e.index].gridX == e.x && heroes[e.index].gridY == e.y)
               scene = e.scene;
         } else if (heroes[((int[]) t)[1]].hp <= 0)
            scene = ((int[]) t)[3];
         if (scene >= 0) {
            triggers.removeAllElements();
            playScene(scene);
            return true;
         }
      }
      return false;
   }

   /**
    * Command 25: the game is over.
    */
   private void gameOver() {
      dialog = null;
      if (!loadGame())
         newGame();
   }

   /**
    * Writes the RecordStore "save": chapter, battle, then each hero's BattleState fields and its
    * units' template numbers.
    */
   public final void saveGame() {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeInt(chapter);
         out.writeInt(battle);
         out.writeInt(heroes.length);
         for (int i = 0; i < heroes.length; i++) {
            Hero h = heroes[i];
            out.writeInt(h.typeId);
            out.writeInt(h.level);
            out.writeInt(h.exp);
            out.writeBoolean(h.shown);
            out.writeInt(h.gridX);
            out.writeInt(h.gridY);
            out.writeInt(h.hp);
            out.writeInt(h.state);
            out.writeInt(h.meleeSlot);
            out.writeInt(h.rangedSlot);
            out.writeInt(h.buffs.length);
            for (int k = 0; k < h.buffs.length; k++)
               out.writeInt(h.buffs[k]);
            int units = 0;
            while (units < h.units.length && h.units[units] != null)
               units++;
            out.writeInt(units);
            for (int k = 0; k < units; k++)
               out.writeInt(h.units[k].id);
         }
         deleteSave();
         RecordStore store = RecordStore.openRecordStore(SAVE, true);
         byte[] data = bytes.toByteArray();
         store.addRecord(data, 0, data.length);
         store.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Continues the saved game: every hero made again from its typeId and units, then the battle's
    * trigger scene. Returns false when there is no save.
    */
   public final boolean loadGame() {
      byte[] data;
      try {
         RecordStore store = RecordStore.openRecordStore(SAVE, false);
         data = store.getRecord(1);
         store.closeRecordStore();
      } catch (Exception e) {
         return false;
      }
      try {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         int savedChapter = in.readInt();
         int v = in.readInt();
         Hero[] saved = new Hero[in.readInt()];
         for (int i = 0; i < saved.length; i++) {
            BattleState bs = new BattleState();
            bs.typeId = in.readInt();
            bs.level = in.readInt();
            bs.exp = in.readInt();
            bs.shown = in.readBoolean();
            bs.gridX = in.readInt();
            bs.gridY = in.readInt();
            bs.hp = in.readInt();
            bs.state = in.readInt();
            bs.meleeSlot = in.readInt();
            bs.rangedSlot = in.readInt();
            bs.buffs = new int[in.readInt()];
            for (int k = 0; k < bs.buffs.length; k++)
               bs.buffs[k] = in.readInt();
            Hero h = new Hero(bs.typeId, bs.gridX, bs.gridY);
            for (int k = in.readInt(); k > 0; k--)
               h.addUnit(new WeaponTemplate(in.readInt()));
            h.restoreState(bs);
            h.recomputeStats();
            h.setGridPos(bs.gridX, bs.gridY);
            h.focusTypedSlot(h.meleeSlot);
            h.focusSlot(h.rangedSlot);
            saved[i] = h;
         }
         heroes = saved;
         chapter = savedChapter;
         battle = v;
         selected = -1;
         triggers.removeAllElements();
         playScene(v);
         return true;
      } catch (java.io.IOException e) {
         e.printStackTrace();
         return false;
      }
   }

   public static void deleteSave() {
      try {
         RecordStore.deleteRecordStore(SAVE);
      } catch (Exception e) {
      }
   }

   /**
    * The player's keys while the map is in their hands.
    */
   private void handleKey(int keyCode) {
      if (keyCode == KEY_POUND) {
         sideViewOn = !sideViewOn;
         return;
      }
      if (keyCode == KEY_STAR) {
         selected = -1;
         return;
      }
      if (keyCode == KEY_NUM0) {
         if (battle > 0)
            playScene(battle - 1);
         return;
      }
      int dx = 0, dy = 0;
      switch (getGameAction(keyCode)) {
      case UP:
         dy = -1;
         break;
      case DOWN:
         dy = 1;
         break;
      case LEFT:
         dx = -1;
         break;
      case RIGHT:
         dx = 1;
         break;
      case FIRE:
         fire();
         return;
      default:
         return;
      }
      cursor.moveBy(dx, dy, tileSize / 2);
      int left = map.offsetX / tileSize, top = map.offsetY / tileSize;
      int toX = Math.min(left, cursor.x), toY = Math.min(top, cursor.y);
      toX = Math.max(toX, cursor.x - WIDTH / tileSize + 1);
      toY = Math.max(toY, cursor.y - HEIGHT / tileSize + 1);
      scrollTo(toX, toY);
   }

   /**
    * FIRE at the cursor: selects a hero, or has the selected one rest, walk, fight or heal.
    */
   private void fire() {
      int target = heroAt(cursor.x, cursor.y);
      if (selected < 0) {
         if (target >= 0 && heroes[target].faction == 0 && heroes[target].state != -1)
            selected = target;
         return;
      }
      Hero h = heroes[selected];
      if (target == selected) {
         resting = selected;
         selected = -1;
         play(new BattleDialog(heroes, resting));
      } else if (target < 0 && map.isWalkable(cursor.x, cursor.y)) {
         walker = selected;
         h.moveTo(cursor.x, cursor.y, tileSize / 4);
      } else if (target >= 0 && heroes[target].faction != h.faction && h.meleeSlot >= 0) {
         h.focusTypedSlot(h.meleeSlot);
         if (heroes[target].meleeSlot >= 0)
            heroes[target].focusTypedSlot(heroes[target].meleeSlot);
         fight(0, target);
      } else if (target >= 0 && heroes[target].faction == 0 && h.rangedSlot >= 0) {
         h.focusSlot(h.rangedSlot);
         fight(2, target);
      } else
         selected = -1;
   }

   /**
    * Plays the selected hero's fight (mode 0) or heal (mode 2) on target, in the side view when it
    * is switched on.
    */
   private void fight(int mode, int target) {
      int a = selected;
      selected = -1;
      if (sideViewOn) {
         boolean left = heroes[a].gridX <= heroes[target].gridX;
         heroes[a].setBaseFrame(left ? 1 : 0);
         heroes[a].battleX = left ? 60 : 180;
         heroes[target].setBaseFrame(left ? 0 : 1);
         heroes[target].battleX = left ? 180 : 60;
         heroes[a].battleY = heroes[target].battleY = SIDE_PAD;
         mode++;
      }
      play(new BattleDialog(mode, heroes, a, target, heroes[a].focusFaction));
      sideView = sideViewOn;
      fighters = new int[] { a, target };
   }

   /**
    * The walking hero has arrived: it opens an unopened chest it stands on, else the triggers
    * and the turn are checked.
    */
   private void arrive() {
      Hero h = heroes[walker];
      int i = walker;
      walker = -1;
      for (int v = 0; v < chests.length; v++)
         if (!opened[v] && chests[v][0] == h.gridX && chests[v][1] == h.gridY) {
            opened[v] = true;
            play(new BattleDialog(v, heroes, i));
            return;
         }
      if (!checkTriggers())
         checkTurn();
   }

   /**
    * When every shown, living faction-0 hero has acted (state -1), they all go back to state 0.
    */
   private void checkTurn() {
      for (int i = 0; i < heroes.length; i++)
         if (heroes[i].shown && heroes[i].hp > 0 && heroes[i].faction == 0 && heroes[i].state != -1)
            return;
      for (int i = 0; i < heroes.length; i++)
         if (heroes[i].shown && heroes[i].hp > 0 && heroes[i].faction == 0)
            heroes[i].setAnimState(0);
   }

   /**
    * The shown, living hero on a cell, or -1.
    */
   public final int heroAt(int col, int row) {
      for (int i = 0; i < heroes.length; i++)
         if (heroes[i].shown && heroes[i].hp > 0 && heroes[i].gridX == col && heroes[i].gridY == row)
            return i;
      return -1;
   }

   /**
    * Starts the map scrolling so that tile col, row is at the view's top left, as far as the map
    * allows.
    */
   private void scrollTo(int col, int row) {
      col = Math.max(0, Math.min(col, map.maxX / tileSize));
      row = Math.max(0, Math.min(row, map.maxY / tileSize));
      map.centerOn(col - map.offsetX / tileSize, row - map.offsetY / tileSize, 0);
   }

   protected synchronized void paint(Graphics g) {
      g.setClip(0, 0, WIDTH, HEIGHT);
      g.setColor(0);
      g.fillRect(0, 0, WIDTH, HEIGHT);
      int offX = 0, offY = 0;
      if (sideView)
         paintSideView(g);
      else {
         paintMap(g);
         offX = map.offsetX;
         offY = map.offsetY;
      }
      // what the list shows
      if (bar != null)
         bar.paint(g);
      if (bars != null) {
         bars.first.paint(g);
         bars.second.paint(g);
      }
      if (gauge != null) {
         int y = gauge.offset - 36;
         GraphicsUtil.fillColorRect(g, 0x202040, 60, y, 120, 32);
         GraphicsUtil.fillColorRect(g, 0x40C0FF, 64, y + 22, GraphicsUtil.scale(112, gauge.value, gauge.max), 6);
         g.setClip(0, 0, WIDTH, HEIGHT);
         GraphicsUtil.drawOutlinedFontString(g, Resources.font, gauge.text, 0xFFFFFF, 120, y + 2, Graphics.HCENTER | Graphics.TOP, 0);
      }
      if (popup != null && popup.text.length() > 0) {
         g.setClip(0, 0, WIDTH, HEIGHT);
         GraphicsUtil.drawOutlinedFontString(g, Resources.font, popup.text, popup.color, popup.x - offX, popup.y - offY, popup.width, popup.shadowColor);
      }
      if (effect != null) {
         g.setClip(0, 0, WIDTH, HEIGHT);
         effect.setFrame(effectFrame);
         effect.paint(g);
      }
      if (flash != -1)
         GraphicsUtil.fillColorRect(g, flash, 0, 0, WIDTH, HEIGHT);
      if (holding == 18)
         paintText(g);
   }

   /**
    * The map, highlighted cells, shown heroes with the overlay tiles that hide them, and the
    * cursor.
    */
   private void paintMap(Graphics g) {
      map.draw(g, 0, 0);
      for (int i = 0; i < chests.length; i++)
         if (opened[i])
            map.drawTile(g, chests[i][0], chests[i][1], OPENED_TILE, 0, 0, WIDTH, HEIGHT);
      if (highlighted != null)
         for (int i = 0; i < highlighted.length; i++)
            map.drawTile(g, highlighted[i][0], highlighted[i][1], HIGHLIGHT_TILE, 0, 0, WIDTH, HEIGHT);
      for (int i = 0; i < heroes.length; i++) {
         Hero h = heroes[i];
         if (!h.shown)
            continue;
         Sprite s = sprite(h.spriteFile, h.imageFile);
         if (s == null)
            continue;
         int x = h.pixelX - map.offsetX - s.getWidth() / 2, y = h.pixelY - map.offsetY - s.getHeight();
         g.setClip(0, 0, WIDTH, HEIGHT);
         s.setFrame(h.animFrame);
         s.setPosition(x, y);
         s.paint(g);
         map.drawTiles(g, 0, 0, map.findHiddenTiles(0, 0, new int[] { x, y, s.getWidth(), s.getHeight() }));
      }
      cursor.drawCursor(g, selected >= 0 ? 1 : 0, -map.offsetX, -map.offsetY);
   }

   /**
    * A plain background and the two fighters' battle sprites standing on the ground line battleY.
    */
   private void paintSideView(Graphics g) {
      GraphicsUtil.fillColorRect(g, 0x6080A0, 0, 0, WIDTH, HEIGHT);
      GraphicsUtil.fillColorRect(g, 0x406020, 0, SIDE_PAD, WIDTH, HEIGHT - SIDE_PAD);
      for (int i = 0; i < fighters.length; i++) {
         Hero h = heroes[fighters[i]];
         Sprite s = sprite(h.battleSpriteFile, h.battleImageFile);
         if (s == null)
            continue;
         g.setClip(0, 0, WIDTH, HEIGHT);
         s.setFrame(h.frameOffset);
         s.setPosition(h.battleX - s.getWidth() / 2, h.battleY - s.getHeight());
         s.paint(g);
      }
   }

   /**
    * The current page in a box at the bottom, with the speaker's head beside it.
    */
   private void paintText(Graphics g) {
      int y = HEIGHT - TEXT_BOX;
      GraphicsUtil.drawNinePatch(g, frameImage, 0, y, WIDTH, TEXT_BOX);
      int x = 8;
      if (speaker >= 0 && speaker < heroes.length) {
         Sprite head = sprite(heroes[speaker].headSpriteFile, heroes[speaker].headImageFile);
         if (head != null) {
            g.setClip(0, 0, WIDTH, HEIGHT);
            head.setFrame(0);
            head.setPosition(x, y + 8);
            head.paint(g);
            x += head.getWidth() + 8;
         }
      }
      String[] lines = GraphicsUtil.wrapText((String) pages.elementAt(page), Resources.font, WIDTH - x - 8);
      g.setClip(0, 0, WIDTH, HEIGHT);
      for (int i = 0; lines != null && i < lines.length; i++)
         GraphicsUtil.drawFontString(g, Resources.font, lines[i], 0xFFFFFF, x, y + 8 + i * (Resources.font.getHeight() + 2), Graphics.LEFT | Graphics.TOP);
   }

   /**
    * A sprite is a .sprite text holding the frame width and height and a .png strip of frames.
    * Returns null where either is missing.
    */
   private Sprite sprite(String spriteFile, String imageFile) {
      Sprite s = (Sprite) sprites.get(imageFile);
      if (s == null && imageFile != null) {
         Vector text = readLines(spriteFile);
         Image img = GraphicsUtil.loadImage(imageFile);
         if (text.size() == 0 || img == null)
            return null;
         int[] size = parseInts((String) text.elementAt(0));
         s = new Sprite(img, size[0], size[1]);
         sprites.put(imageFile, s);
      }
      return s;
   }

   /**
    * The lines of a UTF-8 resource, without line ends and empty lines; none where it is missing.
    */
   static Vector readLines(String file) {
      Vector lines = new Vector();
      try {
         InputStream in = GameCanvas.class.getResourceAsStream(file);
         if (in == null)
            return lines;
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         int c;
         while ((c = in.read()) >= 0)
            bytes.write(c);
         in.close();
         String s = new String(bytes.toByteArray(), "UTF-8");
         int start = 0;
         while (start <= s.length()) {
            int end = s.indexOf('\n', start);
            if (end < 0)
               end = s.length();
            String line = s.substring(start, end);
            if (line.endsWith("\r"))
               line = line.substring(0, line.length() - 1);
            if (line.length() > 0)
               lines.addElement(line);
            start = end + 1;
         }
      } catch (java.io.IOException e) {
         e.printStackTrace();
      }
      return lines;
   }

   /**
    * Numbers separated by commas or spaces.
    */
   static int[] parseInts(String line) {
      Vector v = new Vector();
      StringBuffer num = new StringBuffer();
      for (int i = 0; i <= line.length(); i++) {
         char ch = i < line.length() ? line.charAt(i) : ',';
         if (ch == ',' || ch == ' ') {
            if (num.length() > 0)
               v.addElement(new Integer(Integer.parseInt(num.toString())));
            num.setLength(0);
         } else
            num.append(ch);
      }
      int[] out = new int[v.size()];
      for (int i = 0; i < out.length; i++)
         out[i] = ((Integer) v.elementAt(i)).intValue();
      return out;
   }
}
