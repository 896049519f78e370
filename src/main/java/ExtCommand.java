/**
 * Arguments of trigger command 21. The cell form names a hero index and the cell arg2, arg3; the
 * group form has index -1 and lists typeIds in ids. arg4 is the battle's number and arg5 the scene
 * the trigger plays, both counted within the chapter.
 */
public final class ExtCommand {

   public int index;

   public int arg2;

   public int arg3;

   public int arg4;

   public int arg5;

   public boolean flag;

   /**
    * null in the cell form.
    */
   public int[] ids;

   public int time;

   public final void set(int index, int arg2, int arg3, int arg4, int arg5, boolean flag, int time) {
      setGroup(index, arg2, arg3, arg4, arg5, flag, null, time);
   }

   /**
    * Keeps the ids array itself, not a copy.
    */
   public final void setGroup(int index, int arg2, int arg3, int arg4, int arg5, boolean flag, int[] ids, int time) {
      this.index = index;
      this.arg2 = arg2;
      this.arg3 = arg3;
      this.arg4 = arg4;
      this.arg5 = arg5;
      this.flag = flag;
      this.ids = ids;
      this.time = time;
   }
}
