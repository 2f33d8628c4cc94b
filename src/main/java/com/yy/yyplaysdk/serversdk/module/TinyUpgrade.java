/*
 * createTask builds a Task from the offer and the installed app and records it for its game. start
 * queues stage 1, where check reports to the listener whether the offer is newer. The caller then
 * queues stage 4, which downloads to a .part file, verifies it, renames it to .apk, reports onDone
 * and installs right away in the same job. All callbacks run on the shared worker thread, except
 * cancel.
 */
package com.yy.yyplaysdk.serversdk.module;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.yyplaysdk.BaseApiClient;
import com.yy.yyplaysdk.BaseController;
import com.yy.yyplaysdk.serversdk.protocol.AppUpdateRes;
import com.yy.yyplaysdk.serversdk.protocol.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Game upgrade in stages run one at a time on a worker thread: 1 compares the offered version
 * with the installed one, 4 downloads the package and checks its size and md5, 5 hands the file
 * to the installer. Results reach the task's Listener.
 */
public class TinyUpgrade {
    /**
     * In the download, timeouts map to ErrCode_TimeOut, other I/O failures to
     * ErrCode_DownloadFailed, and other exceptions to ErrCode_UnknownError.
     */
    public enum ErrCode {
        ErrCode_TimeOut, ErrCode_WrongMd5, ErrCode_FilePathEmpty, ErrCode_InstallFailed,
        ErrCode_BsPatchError, ErrCode_DownloadFailed_Rename, ErrCode_DownloadFailed_CopyFile,
        ErrCode_UnknownError, ErrCode_DownloadCanceled, ErrCode_StorageNotEnough,
        ErrCode_DownloadFailed, ErrCode_CheckTimeOut, ErrCode_CheckSvrError
    }

    public interface Listener {
        void onNewVersion(Task task, long versionCode, String description);

        void onForceUpdate(Task task, String description);

        void onDownloadProgress(Task task, long curSize, long allSize);

        /** isAppForeground is 1 while this app's process is in the foreground, else 0. */
        void onDone(Task task, int isAppForeground);

        void onInstall(Task task);

        void onError(Task task, ErrCode errCode, String msg);
    }

    /**
     * A single thread serves all tasks, so stages of different games never overlap and run in the
     * order they were queued.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** The latest task of each game, by game appId. */
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<String, Task>();

    /**
     * upgradeId becomes appInfo.channelId and appId (the game's) appInfo.appId; versionCode is the
     * installed version.
     */
    public static Task createTask(String upgradeId, String packageName, String channel, int versionCode,
                                  AppUpdateRes updateRes, Listener listener, String appId) {
        Task task = new Task(listener);
        task.info.appInfo.appId = appId;
        task.info.appInfo.channelId = upgradeId;
        task.info.appInfo.packageName = packageName;
        task.info.appInfo.channel = channel;
        task.info.appInfo.versionCode = versionCode;
        task.info.updateRes = updateRes;
        // A null offer counts as not forced; check then reports ErrCode_CheckSvrError.
        task.info.forceUpdate = updateRes != null && updateRes.forceUpdate;
        // A later task for the same appId replaces the earlier one; appId must not be null, since
        // ConcurrentHashMap rejects null keys.
        TASKS.put(appId, task);
        return task;
    }

    public static Task getTask(String appId) {
        return TASKS.get(appId);
    }

    public static class TaskInfo {
        public AppInfo appInfo = new AppInfo();
        /** Created by the listener on the first failed check. */
        public CheckRetry checkRetry;
        public DownloadState downloadInfo = new DownloadState();
        public AppUpdateRes updateRes;
        /**
         * Copied at creation, so later changes to updateRes.forceUpdate do not affect it.
         */
        public boolean forceUpdate;

        public static class AppInfo {
            public String appId;
            public String channelId;
            public String packageName;
            public String channel;
            public int versionCode;
        }

        public static class CheckRetry {
            public int count;
        }

        public static class DownloadState {
            public int retryCount;
            /** The verified package, once stage 4 has finished. */
            public File file;
        }
    }

    public static class Task {
        public final TaskInfo info = new TaskInfo();
        private final Listener listener;

        Task(Listener listener) {
            this.listener = listener;
        }

        public void start() {
            runStage(1);
        }

        public void runStage(final int stage) {
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    if (stage == 1) {
                        check();
                    } else if (stage == 4) {
                        download();
                    } else if (stage == 5) {
                        install();
                    }
                }
            });
        }

        /** The user declined the offered version. */
        public void cancel() {
            // Runs on the caller's thread, and listeners see cancellation as an error code.
            listener.onError(this, ErrCode.ErrCode_DownloadCanceled, "canceled by user");
        }

        private void check() {
            AppUpdateRes res = info.updateRes;
            // Any missing level of the offer is a server error; for example, fullPackageInfo
            // present but downloadInfo null gives ErrCode_CheckSvrError.
            if (res == null || res.fullPackageInfo == null || res.fullPackageInfo.downloadInfo == null) {
                listener.onError(this, ErrCode.ErrCode_CheckSvrError, "no package offered");
            } else if (res.curVersionCode <= info.appInfo.versionCode) {
                listener.onError(this, ErrCode.ErrCode_UnknownError, "offered version is not newer");
            } else {
                // A forced update is offered through the same prompt; cancelling it is what differs.
                if (info.forceUpdate) {
                    listener.onForceUpdate(this, res.description);
                }
                listener.onNewVersion(this, res.curVersionCode, res.description);
            }
        }

        private void download() {
            // Stage 4 expects updateRes, fullPackageInfo and downloadInfo to be present, which
            // check requires before offering.
            DownloadInfo d = info.updateRes.fullPackageInfo.downloadInfo;
            if (TextUtils.isEmpty(d.url)) {
                listener.onError(this, ErrCode.ErrCode_FilePathEmpty, "no download url");
                return;
            }
            Context context = BaseController.appContext;
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                // getExternalFilesDir returns null when external storage is unavailable, so
                // internal storage is used instead.
                dir = context.getFilesDir();
            }
            long size = d.size;
            // The space check needs a known size; without one, a full disk surfaces as an
            // IOException.
            if (size > 0 && dir.getUsableSpace() < size) {
                listener.onError(this, ErrCode.ErrCode_StorageNotEnough, "needs " + size + " bytes");
                return;
            }
            // Example: package com.game offering version 14 writes com.game_14.part and renames it
            // to com.game_14.apk.
            String name = info.appInfo.packageName + "_" + info.updateRes.curVersionCode;
            File part = new File(dir, name + ".part");
            File apk = new File(dir, name + ".apk");
            ErrCode err = null;
            String msg = null;
            Response response = null;
            try {
                response = CLIENT.newCall(new Request.Builder().url(BaseApiClient.resolveUrl(d.url)).build()).execute();
                if (!response.isSuccessful()) {
                    err = ErrCode.ErrCode_DownloadFailed;
                    msg = "HTTP " + response.code();
                } else {
                    // The offered size takes precedence; when it is unset and the header lacks a
                    // length, total is -1 and percent stays 0.
                    long total = size > 0 ? size : response.body().contentLength();
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    long cur = 0;
                    long lastPercent = -1;
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            md5.update(buf, 0, n);
                            cur += n;
                            // Reported once per whole percent, so observers are not flooded.
                            long percent = total > 0 ? cur * 100 / total : 0;
                            // Example: with total 200000, the first 8192-byte chunk gives 4
                            // percent and is reported, and the next gives 8; with an unknown
                            // total, only the first chunk is reported.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                listener.onDownloadProgress(this, cur, total);
                            }
                        }
                    } finally {
                        out.close();
                    }
                    // The checks run in order: byte count, then md5, then rename. The first
                    // failure wins, so 900 of 1000 bytes fails before md5 is compared.
                    if (size > 0 && cur != size) {
                        err = ErrCode.ErrCode_DownloadFailed;
                        msg = "got " + cur + " of " + size + " bytes";
                    } else if (!TextUtils.isEmpty(d.md5) && !d.md5.equalsIgnoreCase(toHex(md5.digest()))) {
                        err = ErrCode.ErrCode_WrongMd5;
                        msg = "md5 mismatch";
                    } else if ((apk.exists() && !apk.delete()) || !part.renameTo(apk)) {
                        err = ErrCode.ErrCode_DownloadFailed_Rename;
                        msg = "cannot rename " + part;
                    }
                }
            } catch (SocketTimeoutException e) {
                // SocketTimeoutException is an IOException, so it must be caught first to get its
                // own code.
                err = ErrCode.ErrCode_TimeOut;
                msg = e.toString();
            } catch (IOException e) {
                err = ErrCode.ErrCode_DownloadFailed;
                msg = e.toString();
            } catch (Exception e) {
                // Catches the rest, such as a missing MD5 algorithm, so failures end in onError.
                err = ErrCode.ErrCode_UnknownError;
                msg = e.toString();
            } finally {
                if (response != null) {
                    response.close();
                }
            }
            if (err != null) {
                // A failed attempt leaves no .part file behind.
                part.delete();
                listener.onError(this, err, msg);
                return;
            }
            // The file is recorded first, so install and a later stage 5 can find it.
            info.downloadInfo.file = apk;
            listener.onDone(this, isAppForeground(context) ? 1 : 0);
            install();
        }

        private void install() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(info.downloadInfo.file), "application/vnd.android.package-archive");
            // NEW_TASK is needed because the application context, not an activity, starts the
            // installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // onInstall means only that the installer was started, not that installation
                // finished.
                BaseController.appContext.startActivity(intent);
            } catch (Exception e) {
                listener.onError(this, ErrCode.ErrCode_InstallFailed, e.toString());
                return;
            }
            listener.onInstall(this);
        }
    }

    private static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // Only the process named after the package counts; a null process list means
                // background.
                if (context.getPackageName().equals(p.processName)) {
                    return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff maps a negative byte to 0 to 255 first, so -1 becomes ff; an MD5 digest gives
            // 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
