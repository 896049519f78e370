/**
 * Arguments of trigger command 21. The cell form names a hero index and the cell x, y; the group
 * form has index -1 and lists typeIds in ids. battle is the battle's number and scene the scene the
 * trigger plays, both counted within the chapter.
 */
public final class ExtCommand {

   public int index;

   public int x;

   public int y;

   public int battle;

   public int scene;

   public boolean flag;

   /**
    * null in the cell form.
    */
   public int[] ids;

   public int time;

   public final void set(int index, int x, int y, int battle, int scene, boolean flag, int time) {
      setGroup(index, x, y, battle, scene, flag, null, time);
   }

   /**
    * Keeps the ids array itself, not a copy.
    */
   public final void setGroup(int index, int x, int y, int battle, int scene, boolean flag, int[] ids, int time) {
      this.index = index;
      this.x = x;
      this.y = y;
      this.battle = battle;
      this.scene = scene;
      this.flag = flag;
      this.ids = ids;
      this.time = time;
   }
}
