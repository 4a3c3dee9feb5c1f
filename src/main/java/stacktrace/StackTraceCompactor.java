package stacktrace;

/**
 * Middle-out compaction: a trace longer than maxLimit keeps its first maxLimit / 2 frames and
 * its last frames up to maxLimit, dropping the middle.
 */
public class StackTraceCompactor
      implements StackTraceFilter
{
   public final int maxLimit;

   public StackTraceCompactor(int maxLimit)
   {
      this.maxLimit = maxLimit;
   }

   @Override
   public StackTraceElement[] filter(StackTraceElement[] stackTrace)
   {
      if (stackTrace.length <= maxLimit)
         return stackTrace;

      int head = maxLimit / 2;
      int tail = maxLimit - head;
      StackTraceElement[] compacted = new StackTraceElement[maxLimit];
      System.arraycopy(stackTrace, 0, compacted, 0, head);
      System.arraycopy(stackTrace, stackTrace.length - tail, compacted, head, tail);
      return compacted;
   }
}
