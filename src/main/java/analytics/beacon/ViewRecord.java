/*
 * Holds a fixed base size plus width, height, start and end times and flags, with value equality
 * over all six fields.
 */
package analytics.beacon;

public final class ViewRecord {
   public final int base;
   public int height;
   public int width;
   public long startTime;
   public long endTime;
   public int flags;
   
   public ViewRecord(int base, int width, int height, long startTime, long endTime, int flags) {
      this.base = base;
      this.width = width;
      this.height = height;
      this.startTime = startTime;
      this.endTime = endTime;
      this.flags = flags;
   }

   /**
    * Flags are the only field with a setter; width, height and the times are public and can be
    * written directly.
    */
   public final void setFlags(int flags) {
      this.flags = flags;
   }

   public final int getFlags() {
      return this.flags;
   }

   public final int getHeight() {
      return this.height;
   }

   public final long getStartTime() {
      return this.startTime;
   }

   public final long getEndTime() {
      return this.endTime;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other)
         return true;
      if(!(other instanceof ViewRecord))
         return false;
      ViewRecord record = (ViewRecord)other;
      return this.base == record.base && this.width == record.width && this.height == record.height && this.startTime == record.startTime && this.endTime == record.endTime && this.flags == record.flags;
   }

   public final int getWidth() {
      return this.width;
   }

   @Override
   public int hashCode() {
      // Hashes the same six fields that equals compares, so equal records produce equal hashes.
      int result = this.base;
      result = 31 * result + this.width;
      result = 31 * result + this.height;
      result = 31 * result + Long.valueOf(this.startTime).hashCode();
      result = 31 * result + Long.valueOf(this.endTime).hashCode();
      result = 31 * result + this.flags;
      return result;
   }

   @Override
   public String toString() {
      // Example: base 100 with a 100x100 size, times 5 and 9 and flags 0 prints [100,5,9,0], while
      // a 320x240 record prints ["320x240",5,9,0].
      String sized = "[\"" + this.width + "x" + this.height + "\"," + this.startTime + "," + this.endTime + "," + this.flags + "]";
      // A square record whose sides equal the base is written in short form
      return this.width == this.base && this.height == this.base?"[" + this.base + "," + this.startTime + "," + this.endTime + "," + this.flags + "]":sized;
   }
}
