/**
 * Plain holder of three values, written together through set.
 */
public final class StatePair {

   public int value;

   public boolean flag;

   public int count;

   /**
    * Overwrites all three fields together.
    */
   public final void set(int value, boolean flag, int count) {
      this.value = value;
      this.flag = flag;
      this.count = count;
   }
}
