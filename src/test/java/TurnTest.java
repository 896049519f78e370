/*
 * Plays the player's turn on chapter 1's map with Emu's key helpers: select a hero, act on a
 * target, then finish the list that follows. Acting on an enemy builds a fight list; hpAfter reads
 * the hp that the list's command 5 carries, before the list is played. Acting on an ally heals it,
 * acting on itself rests, and stepping on a chest cell opens it. After a hero acts, its state is
 * -1, and once every shown faction 0 hero has acted the test expects every one of them back at
 * state 0.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The player's turn on chapter 1's map, with key presses: fight, heal, rest, chests and the turn.
 */
public class TurnTest {

   /**
    * The hp the list's last command 5 gives a hero, or its hp where none does.
    */
   private static int hpAfter(GameCanvas c, int hero) {
      // Scans every command, so if several command 5 entries name the hero, the last one wins. Its
      // a[1] is the hero index and a[2] the new hp; with none, the current hp is returned.
      int hp = c.heroes[hero].hp;
      for (int i = 0; i < c.dialog.commands.size(); i++)
         if (((int[]) c.dialog.commands.elementAt(i))[0] == 5) {
            int[] a = (int[]) c.dialog.commandArgs.elementAt(i);
            if (a[1] == hero)
               hp = a[2];
         }
      return hp;
   }

   @Test
   public void fightOnTheMapTakesWhatCommand5CarriedAndTheAttackerHasActed() throws Exception {
      GameCanvas c = Emu.chapter1();
      int a = Emu.find(c, 2), d = Emu.find(c, 12);
      Hero attacker = c.heroes[a], defender = c.heroes[d];
      // The very high hp keeps the attacker alive whatever the defender strikes back with.
      attacker.hp = 9999;
      Emu.act(c, a, d);
      assertNotNull(c.dialog);
      assertFalse(c.sideView);
      // Read before finish, since dialog is null once the list ends.
      int expected = hpAfter(c, d);
      Emu.finish(c);
      assertEquals(expected, defender.hp);
      // State -1 marks a hero that has acted, and selected -1 means no hero is selected.
      assertEquals(-1, attacker.state);
      assertEquals(-1, c.selected);
   }

   @Test
   public void defenderWithoutAMeleeUnitDoesNotStrikeBack() throws Exception {
      GameCanvas c = Emu.chapter1();
      int a = Emu.find(c, 2), d = Emu.find(c, 16);
      // The replacement hero holds no weapon, so it has no melee unit.
      c.heroes[d] = new Hero(16, 2, 9); // holds no weapon
      c.heroes[d].hp = 9999;
      for (int mode = 0; mode < 2; mode++) {
         // Builds the fight directly in both modes, 0 and 1. Neither list may change the
         // attacker's hp.
         c.play(new BattleDialog(mode, c.heroes, a, d, c.heroes[d].focusFaction));
         assertEquals(c.heroes[a].hp, hpAfter(c, a));
      }
   }

   @Test
   public void fightInTheSideViewEndsBackOnTheMap() throws Exception {
      GameCanvas c = Emu.chapter1();
      // The pound key switches fights to the side view.
      Emu.key(c, Canvas.KEY_POUND);
      int a = Emu.find(c, 2), d = Emu.find(c, 13);
      c.heroes[a].hp = 9999;
      Emu.act(c, a, d);
      assertTrue(c.sideView);
      // the attacker stands on the side of the map it comes from
      boolean left = c.heroes[a].gridX <= c.heroes[d].gridX;
      // The hero with the smaller or equal column stands at x 60 and the other at x 180.
      assertEquals(left ? 60 : 180, c.heroes[a].battleX);
      assertEquals(left ? 180 : 60, c.heroes[d].battleX);
      // These ticks and the paint run the side view's frames before the list is finished.
      for (int i = 0; i < 30; i++)
         c.tick();
      c.paint(Image.createImage(240, 320).getGraphics());
      Emu.finish(c);
      assertFalse(c.sideView);
      assertNull(c.dialog);
      assertEquals(-1, c.heroes[a].state);
   }

   @Test
   public void healNeverLiftsHpAboveMaxHp() throws Exception {
      GameCanvas c = Emu.chapter1();
      int a = Emu.find(c, 2), d = Emu.find(c, 16);
      Hero patient = c.heroes[d];
      // Starting one below maxHp means any heal larger than 1 must be capped.
      patient.hp = patient.maxHp - 1;
      Emu.act(c, a, d);
      Emu.finish(c);
      assertEquals(patient.maxHp, patient.hp);
      assertEquals(-1, c.heroes[a].state);
   }

   @Test
   public void restRefillsHp() throws Exception {
      GameCanvas c = Emu.chapter1();
      int i = Emu.find(c, 16);
      Hero h = c.heroes[i];
      h.hp = 1;
      // Acting on its own cell makes the hero rest.
      Emu.act(c, i, i);
      Emu.finish(c);
      assertEquals(h.maxHp, h.hp);
      assertEquals(-1, h.state);
   }

   @Test
   public void chestGivesItsWeaponOnce() throws Exception {
      GameCanvas c = Emu.chapter1();
      int i = Emu.find(c, 16);
      Hero h = c.heroes[i];
      // Each chest entry starts with its column and then its row.
      int[] chest = c.chests[0];
      Emu.walk(c, i, chest[0], chest[1]);
      assertTrue(c.opened[0]);
      // Stepping off and back onto the chest must not give a second weapon.
      Emu.walk(c, i, chest[0], chest[1] + 1);
      Emu.walk(c, i, chest[0], chest[1]);
      int count = 0;
      for (int k = 0; k < h.units.length; k++)
         if (h.units[k] != null && h.units[k].id == 8)
            count++;
      // typeId 16 starts with one staff 8; chest 0 gives one more
      assertEquals(2, count);
      // The walking hero stays selected after the chest.
      assertEquals(i, c.selected);
   }

   @Test
   public void turnEndsWhenEveryShownHeroHasActed() throws Exception {
      GameCanvas c = Emu.chapter1();
      int last = Emu.find(c, 16), other = Emu.find(c, 17);
      // Marking every other hero as acted leaves these two as the only ones that decide when the
      // turn ends.
      for (int k = 0; k < c.heroes.length; k++)
         if (k != last && k != other)
            c.heroes[k].setAnimState(-1);
      Emu.act(c, last, last);
      Emu.finish(c);
      // One hero still has to act, so the rested hero stays at -1.
      assertEquals(-1, c.heroes[last].state);
      Emu.act(c, other, other);
      Emu.finish(c);
      // Once the last hero has acted, every shown faction 0 hero must be back at state 0.
      for (int k = 0; k < c.heroes.length; k++)
         if (c.heroes[k].shown && c.heroes[k].faction == 0)
            assertEquals(0, c.heroes[k].state);
   }
}
