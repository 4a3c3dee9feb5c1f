/*
 * Stack trace filter that changes only traces longer than 1024 frames. It chains the filters it is
 * given and falls back to a StackTraceCompactor built from maxLimit.
 */
package stacktrace;

public class StackTraceLimiter
      implements StackTraceFilter
{
   public final StackTraceFilter filters[];
   public final StackTraceCompactor compactor;

   public StackTraceLimiter(int maxLimit, StackTraceFilter... filters)
   {
      // The varargs array is stored as passed. With no filters, any trace over 1024 frames goes
      // straight to the compactor.
      this.filters = filters;
      this.compactor = new StackTraceCompactor(maxLimit);
   }


   @Override
   public StackTraceElement[] filter(StackTraceElement[] stackTrace)
   {
      // The 1024 cutoff is fixed and does not depend on the maxLimit passed to the compactor.
      if (stackTrace.length <= 1024)
         return stackTrace;

      // apply the filters in turn until the trace is short enough, then compact the rest
      StackTraceElement[] filteredTrace = stackTrace;
      for (StackTraceFilter filter : filters)
      {
         if (filteredTrace.length <= 1024)
            break;

         filteredTrace = filter.filter(filteredTrace);
      }

      return filteredTrace.length > 1024 ?
            compactor.filter(filteredTrace) : filteredTrace;
   }
}
