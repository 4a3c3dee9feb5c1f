/*
 * Stack trace filter that keeps at most limit copies of each back-to-back repeated run of frames.
 * A single pass keeps a map from each visited frame to the index where it was last visited. When a
 * frame recurs, the pass checks whether the frames since that index repeat right after it.
 */
package stacktrace;

import java.util.HashMap;

public class StackTraceRepeatFolder implements StackTraceFilter
{
   /**
    * This counts copies of a run including the first one, so a limit of 1 or less drops every
    * repeat.
    */
   private final int limit;

   public StackTraceRepeatFolder(int limit)
   {
      this.limit = limit;
   }

   // folds repeated runs of frames, keeping at most limit copies of a run
   public StackTraceElement[] filter(StackTraceElement[] stackTrace)
   {
      HashMap<StackTraceElement, Integer> map =
            new HashMap<>();
      StackTraceElement[] newstack = new StackTraceElement[stackTrace.length];
      int j = 0, repeats = 1;
      for (int i = 0; i < stackTrace.length; i++)
      {
         StackTraceElement ste = stackTrace[i];
         int position = i;
         Integer index = map.get(ste);
         // A frame that recurs at i after index gives a candidate run of length i - index. It is
         // tested only if a full second copy fits before the end, which keeps the comparison below
         // in bounds.
         if (index != null && (i + (i - index)) <= stackTrace.length)
         {
            boolean subsetReoccurence = true;
            int range = i - index;
            for (int r = 0; r < range; r++)
            {
               if (!stackTrace[index + r].
                     equals(stackTrace[i + r]))
               {
                  subsetReoccurence = false;
                  break;
               }
            }
            if (subsetReoccurence)
            {
               int w = i - map.get(ste);

               // Example with A B A B A B and limit 2: at i=2 the run A B matches and is copied,
               // making repeats 2. At i=4 it matches again but repeats equals limit, so the result
               // is A B A B.
               if (repeats < limit)
               {
                  System.arraycopy(stackTrace, i, newstack, j, w);
                  j += w;
                  repeats++;
               }
               // The run is skipped whether or not it was copied, so runs past the limit-th copy are
               // dropped. The loop's i++ supplies the last step.
               i += w -1 ;
            }
            else
            {
               newstack[j++] = stackTrace[i];
               repeats = 1;
            }
         }
         else
         {
            newstack[j++] = stackTrace[i];
            repeats = 1;
         }
         // Frames skipped inside a folded run are never recorded, so the map only holds positions
         // the loop actually visited.
         map.put(ste, position);
      }

      StackTraceElement[] resultStack = new StackTraceElement[j];
      System.arraycopy(newstack, 0, resultStack, 0, j);

      // When nothing was folded, the input array itself is returned rather than a copy.
      return j < stackTrace.length ? resultStack : stackTrace;
   }
}
