/*
 * String helpers that accept null, and a splitter for key=value parameters.
 */
package unnamed;

import java.util.Hashtable;

public final class StrUtil {
  public static boolean startsWith(String s, String prefix) {
    return s != null && s.startsWith(prefix);
  }

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static String emptyIfNull(String s) {
    return s == null ? "" : s;
  }

  /** Puts each "key=value" part of s into params; a part without "=" is skipped. */
  public static void parseParams(String s, Hashtable params, String separator) {
    // Each part ends at the next separator or at the end of s. A repeated key overwrites the
    // earlier value.
    for (int start = 0, end; start < s.length(); start = end + separator.length()) {
      end = s.indexOf(separator, start);
      if (end < 0) {
        end = s.length();
      }
      // The '=' counts only if it lies inside the current part, and the first one splits, so
      // "c=x=y" gives c to "x=y" and "d=" gives d to "".
      int eq = s.indexOf('=', start);
      if (eq >= 0 && eq < end) {
        params.put(s.substring(start, eq), s.substring(eq + 1, end));
      }
    }
  }
}
