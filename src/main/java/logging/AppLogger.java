package logging;

import android.util.Log;

/**
 * Logs a caught exception to Logcat under the caller's tag, with its stack trace.
 */
public abstract class AppLogger
{

  public static void logException(String tag, String message, Throwable throwable)
  {
    Log.e(tag, message, throwable);
  }
}
