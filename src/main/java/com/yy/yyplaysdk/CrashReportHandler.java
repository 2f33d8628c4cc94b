package com.yy.yyplaysdk;

import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

  private Thread.UncaughtExceptionHandler defaultHandler;

  public CrashReportHandler(Thread.UncaughtExceptionHandler defaultHandler) {
    this.defaultHandler = defaultHandler;
  }


  @Override public void uncaughtException(Thread thread, Throwable ex) {
    if (ex == null) {
      return;
    }
    Writer info = new StringWriter();
    PrintWriter printWriter = new PrintWriter(info);
    ex.printStackTrace(printWriter);

    info.toString();

    final Thread thread1 = thread;
    final Throwable ex1 = ex;
    Runnable ehTask = new Runnable() {
      @Override public void run() {
        if (defaultHandler != null) {
          defaultHandler.uncaughtException(thread1, ex1);
        }
      }
    };

    // On the main thread the previous handler is invoked from a separate thread
    final Thread t = Thread.currentThread();
    if (t.getId() == Looper.getMainLooper().getThread().getId()) {
      new Thread(ehTask).start();
    } else {
      ehTask.run();
    }
  }
}
