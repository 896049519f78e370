/**
 * The saved fields of one hero, as Hero.restoreState reads them back.
 */
public final class BattleState {

   public int typeId;

   public int level;

   public int exp;

   public boolean shown;

   public int gridX;

   public int gridY;

   public int hp;

   public int state;

   public int meleeSlot;

   public int rangedSlot;

   public int[] buffs;
}
