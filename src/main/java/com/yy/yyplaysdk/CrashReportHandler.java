/*
 * Records an uncaught exception as an "error/crash" report event, then passes it on to the
 * previously installed handler. The handler is built either with that previous handler directly,
 * or with a context and ReportSdkBase followed by init(). init() must run before this object is
 * installed as the default handler; otherwise it would capture itself and forward to itself.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

  private Thread.UncaughtExceptionHandler defaultHandler;
  private Context context;
  private ReportSdkBase reportSdk;

  /**
   * With this constructor reportSdk stays null, so nothing is saved and the exception is only
   * forwarded.
   */
  public CrashReportHandler(Thread.UncaughtExceptionHandler defaultHandler) {
    this.defaultHandler = defaultHandler;
  }

  /** Saves each uncaught exception as an error event of reportSdk; init() finds the previous handler. */
  public CrashReportHandler(Context context, ReportSdkBase reportSdk) {
    this.context = context;
    this.reportSdk = reportSdk;
  }

  /** Takes the handler installed now as the one to chain to. */
  public void init() {
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  /**
   * Returns the full printed stack trace, including causes, as one string. It is the same capture
   * uncaughtException builds inline.
   */
  public static String getStackTraceString(Throwable ex) {
    StringWriter info = new StringWriter();
    ex.printStackTrace(new PrintWriter(info));
    return info.toString();
  }


  @Override public void uncaughtException(Thread thread, Throwable ex) {
    // A null exception returns at once, without reaching the previous handler either.
    if (ex == null) {
      return;
    }
    Writer info = new StringWriter();
    PrintWriter printWriter = new PrintWriter(info);
    ex.printStackTrace(printWriter);

    // Saved here on the crashing thread: the task worker may be the thread that crashed, and
    // the previous handler may end the process. A failed save still lets that handler run.
    if (reportSdk != null) {
      try {
        String msg = ex.getMessage();
        // The event title is null when the exception has no message; otherwise it is the message
        // with a prefix. The elapsed time is measured from reportSdk.sessionStartMillis, and the
        // full trace goes in the "content" parameter.
        ReportData.ReportEvent event = ReportManager.createEvent(reportSdk.config, context, "error/crash",
            msg == null ? null : "错误/" + msg, System.currentTimeMillis() - reportSdk.sessionStartMillis, 0,
            new EventParam("content", info.toString()));
        ReportManager.saveEvents(reportSdk.config, event);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }

    Runnable ehTask = new Runnable() {
      @Override public void run() {
        if (defaultHandler != null) {
          defaultHandler.uncaughtException(thread, ex);
        }
      }
    };

    // On the main thread the previous handler is invoked from a separate thread
    final Thread t = Thread.currentThread();
    // Compares thread ids to decide whether the crashing thread is the main looper's thread.
    if (t.getId() == Looper.getMainLooper().getThread().getId()) {
      new Thread(ehTask).start();
    } else {
      ehTask.run();
    }
  }
}
