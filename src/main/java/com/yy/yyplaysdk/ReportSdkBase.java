package com.yy.yyplaysdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.yy.sdk.report.entity.StrategyEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * SDK接口实现基类
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class ReportSdkBase implements ReportSdk {

    /**
     * Name under which JsBridge is exposed to page scripts in setWebView.
     */
    protected static final String JS_INTERFACE_NAME = "duowanreport";

    /**
     * Static, so every instance shares one handler and the most recently constructed instance
     * installs the one in use.
     */
    private static CrashReportHandler crashHandler;

    protected ActivityTimer activityTimer;
    protected TaskEngine taskEngine;
    /**
     * Settings live in an immutable config. Each change reloads this editor from config, edits it
     * and rebuilds config inside a queued task, so changes apply in the same order as the events
     * queued around them.
     */
    protected ReportData.ReportConfig.ConfigEditor configEditor;
    protected HeartbeatTimer heartbeatTimer;

    protected Map<String, Long> pageStartTimes;

    protected StrategyEnum strategy = StrategyEnum.STRATEGY_OF_IMMEDITALY;
    /**
     * Static and shared by all instances. startReport creates it for the scheduled strategy and
     * drops it for the others.
     */
    protected static SessionTimer sessionTimer;

    /**
     * Set when the activity timer fires and cleared by the next onResume, which also restarts the
     * session clock.
     */
    private boolean timedOut;

    /**
     * 是否上报被安装的应用列表
     */
    public boolean appsReportEnable = false;

    /**
     * 记录前次页面ID,用于上报父子关系
     */
    private String lastPageName = "";

    /**
     * start time of the current session
     */
    public long sessionStartMillis;

    /**
     * if the start method is called
     */
    protected boolean started = false;

    public ReportData.ReportConfig config;
    private Context appContext;

    /**
     * 构造方法
     *
     * @param context
     */
    public ReportSdkBase(Context context) {
        // Written on the caller's thread and read on the report worker.
        pageStartTimes = Collections.synchronizedMap(new HashMap<String, Long>());
        // The application context is kept so the SDK does not hold on to the Activity passed in.
        appContext = context.getApplicationContext();
        sessionStartMillis = System.currentTimeMillis();

        ReportManager.init(appContext);
        taskEngine = TaskEngine.getInstance();
        configEditor = ReportData.ReportConfig.newEditor();
        config = this.configEditor.build();

        // Fires after the configured inactivity period. Clearing started makes the next onResume
        // run startReport again. Pending events are flushed, and a new session id is queued before
        // the timers are stopped.
        activityTimer = new ActivityTimer(appContext) {
            @Override
            public void onTimeOut() {
                started = false;
                timedOut = true;
                ReportManager.flush();
                ReportLog.debug("On Time Out,Application exit.");

                startNewSession("SchedualTimeOut()");
                if (heartbeatTimer != null) {
                    heartbeatTimer.setSessionTimeOut(true);
                    heartbeatTimer.stop();
                }
                if (sessionTimer != null) {
                    sessionTimer.setSessionTimeOut(true);
                    sessionTimer.stop();
                }
                if (ReportLog.debugEnabled) {
                    // A Toast has to be shown from a Looper thread, so it is posted to the main
                    // looper instead of being shown on the thread that runs onTimeOut.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "Session Time Out", Toast.LENGTH_LONG).show();
                            ReportLog.debug("On Time Out," + "toast message.");
                        }
                    });
                }
            }
        };

        // A virtual call from inside the constructor. A subclass override runs before that
        // subclass's own constructor body, so it must not rely on subclass fields.
        initDeviceInfo();

        taskEngine.enqueue(new ReportTask("initParams()") {
            @Override
            public void run() {
                // Runs on the task worker and replaces the process-wide default uncaught exception
                // handler.
                crashHandler = new CrashReportHandler(appContext, ReportSdkBase.this);
                crashHandler.init();
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);

                ReportManager.setDebugMode();
            }
        });
    }

    @Override
    public void setReportInterval(int interval) {
        // The three interval setters write static fields, so they affect every instance.
        SessionTimer.reportInterval = interval;
    }

    @Override
    public void setHeatbeatInterval(int interval) {
        HeartbeatTimer.heartbeatInterval = interval;
    }

    @Override
    public void setSessionTimeOut(int timeOut) {
        ActivityTimer.sessionTimeOut = timeOut;
    }

    /**
     * 设置上报策略
     *
     * @param strategy StrategyEnum
     */
    @Override
    public void setDefaultStrategy(StrategyEnum strategy) {
        this.strategy = strategy;
    }

    /**
     * Runs only once until a session timeout clears started. Later calls only log.
     */
    protected void startReport() {
        if (started) {
            ReportLog.debug("Report SDK has aready call start() method.");
        } else {
            started = true;

            // Validation is queued, so it sees the channel, source and product set by tasks
            // submitted earlier. A failure throws on the worker thread, not the caller's, and the
            // heartbeat never starts.
            taskEngine.enqueue(new ReportTask("Assert channel,rso,product and start heartbeat.") {
                @Override
                public void run() {
                    validateRequiredInfo();
                }
            });

            if (strategy == StrategyEnum.STRATEGY_OF_SCHEDUAL) {
                //scheduled
                if (sessionTimer == null) {
                    sessionTimer = new SessionTimer(appContext);
                }
                sessionTimer.start();
            } else {
                if (sessionTimer != null) {
                    sessionTimer.stop();
                    sessionTimer = null;
                }
                // The 500 ms sleep holds the single worker thread, so every task queued after it
                // waits too.
                taskEngine.enqueue(new ReportTask("setDefaultStrategy()") {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ReportManager.flush();
                    }
                });
            }
        }
    }

    /**
     * Channel, external source and product are required. Subclasses add their own checks before
     * calling this.
     */
    protected void validateRequiredInfo() {
        if (TextUtils.isEmpty(config.getChannel()))
            throw new RuntimeException("please  call the method of setChannel() to set basic channel info.");
        if (TextUtils.isEmpty(config.getExternalSource()))
            throw new RuntimeException("please  call the method of setExternalSource() to set extenal source info.");
        if (TextUtils.isEmpty(config.getProduct()))
            throw new RuntimeException("please  call the method of setProduct() to set basic product info.");
        if (heartbeatTimer == null)
            heartbeatTimer = new HeartbeatTimer(appContext, this);
        heartbeatTimer.start();
    }

    /**
     * 事件记录
     *
     * @param context
     * @param key    事件ID
     * @param group  事件组ID
     * @param params 事件参数列表
     */
    @Override
    public void onEvent(final Context context, final String key, final String group, final EventParam... params) {
        // The session offset is taken when the task runs, not when onEvent is called. It is
        // measured from sessionStartMillis as it stands at that moment.
        this.taskEngine.enqueue(new ReportTask("onEvent():" + key) {
            @Override
            public void run() {
                ReportData.ReportEvent event = ReportManager.createEvent(config,
                        context, key, group, System.currentTimeMillis() - sessionStartMillis,
                        0,
                        params);
                ReportManager.saveEvents(config, event);
                if (strategy == StrategyEnum.STRATEGY_OF_IMMEDITALY)
                    ReportManager.flush();
            }
        });

    }

    /**
     * 事件记录
     *
     * @param context
     * @param key    事件ID
     * @param group  事件组ID
     * @param value  事件value
     * @param params 事件参数列表
     */
    @Override
    public void onEventValue(final Context context, final String key, final String group, final int value, final EventParam... params) {
        this.taskEngine.enqueue(new ReportTask("onEvent():" + key) {
            @Override
            public void run() {
                ReportData.ReportEvent event = ReportManager.createEvent(config,
                        context, key, group, System.currentTimeMillis() - sessionStartMillis,
                        value,
                        params);
                ReportManager.saveEvents(config, event);
                if (strategy == StrategyEnum.STRATEGY_OF_IMMEDITALY)
                    ReportManager.flush();
            }
        });

    }

    @Override
    public void setChannel(final String channel) {
        // Unlike the optional setters, which ignore empty input, this throws at once on the
        // caller's thread.
        if (TextUtils.isEmpty(channel))
            throw new RuntimeException("the param of method setChannel(String channel) could't be empty value.");
        this.taskEngine.enqueue(new ReportTask("setChannel()") {
            @Override
            public void run() {
                // The editor is reloaded from the current config first, so the rebuilt config
                // keeps every other field.
                ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                ReportSdkBase.this.configEditor.setChannel(channel);
                ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
            }
        });
    }

    @Override
    public void setChannelDesc(final String channelDesc) {
        if (!TextUtils.isEmpty(channelDesc))
            this.taskEngine.enqueue(new ReportTask("setChannelDesc()") {
                @Override
                public void run() {
                    ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                    ReportSdkBase.this.configEditor.setChannelDesc(channelDesc);
                    ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
                }
            });
    }

    @Override
    public void setReference(String reference) {
    }

    @Override
    public void setRefDescription(String reference) {
    }

    @Override
    public void setPassport(final String passport) {
        if (!TextUtils.isEmpty(passport)) {
            // A new session starts only when a different non-empty passport was already set. The
            // first value and a repeated value keep the session. The comparison reads the editor
            // on the caller's thread.
            if (!TextUtils.isEmpty(this.configEditor.getPassport()) &&
                    !this.configEditor.getPassport().equals(passport)) {
                ReportLog.debug("setPassport -> createSession() be called");
                // Queued before the update below, so events queued after this call carry both the
                // new session and the new passport.
                startNewSession("setPassport()");
            }

            this.taskEngine.enqueue(new ReportTask("setPassport()") {
                @Override
                public void run() {
                    ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                    ReportSdkBase.this.configEditor.setPassport(passport);
                    ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
                }
            });
        }
    }

    @Override
    public void setUdbId(final String udbId) {
        if (!TextUtils.isEmpty(udbId)) {
            if (!TextUtils.isEmpty(this.configEditor.getUdbId()) &&
                    !this.configEditor.getUdbId().equals(udbId)) {
                ReportLog.debug("setUdbId->createSession() be called");
                startNewSession("setUdbId()");
            }

            this.taskEngine.enqueue(new ReportTask("setUdbId()") {
                @Override
                public void run() {
                    ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                    ReportSdkBase.this.configEditor.setUdbId(udbId);
                    ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
                }
            });
        }
    }

    @Override
    public void setProduct(final String product) {
        if (TextUtils.isEmpty(product))
            throw new RuntimeException("the param of method setProduct(String product) could't be empty value.");
        this.taskEngine.enqueue(new ReportTask("setProduct()") {
            @Override
            public void run() {
                ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                ReportSdkBase.this.configEditor.setProduct(product);
                ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
            }
        });
    }

    @Override
    public void onError(final String errorType, final String msg, final String content) {
        // Error events are saved but never flushed here, whatever the strategy.
        this.taskEngine.enqueue(new ReportTask("onError()") {
                                    @Override
                                    public void run() {
                                        ReportData.ReportEvent event = ReportManager.createEvent(config,
                                                appContext, "error/" + errorType,
                                                msg == null ? null : "错误/" + msg,
                                                System.currentTimeMillis() - sessionStartMillis, 0,
                                                new EventParam("content", content));
                                        ReportManager.saveEvents(config, event);
                                    }
                                }
        );
    }

    @Override
    public void onError(final String errorType, final String msg, final Throwable e) {
        // A null throwable records nothing.
        if (e != null) {
            this.taskEngine.enqueue(new ReportTask("onError()") {
                                        @Override
                                        public void run() {
                                            ReportData.ReportEvent event = ReportManager.createEvent(config,
                                                    appContext, "error/" + errorType,
                                                    msg == null ? null : "错误/" + msg,
                                                    System.currentTimeMillis() - sessionStartMillis, 0,
                                                    new EventParam("content", CrashReportHandler.getStackTraceString(e)));
                                            ReportManager.saveEvents(config, event);
                                        }
                                    }
            );
        }
    }

    /**
     * 设置流量来源
     *
     * @param source
     */
    @Override
    public void setExternalSource(final String source) {
        if (TextUtils.isEmpty(source))
            throw new RuntimeException("the param of method setExternalSource(String source) could't be empty value.");
        this.taskEngine.enqueue(new ReportTask("setExternalSource()") {
            @Override
            public void run() {
                ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                ReportSdkBase.this.configEditor.setExternalSource(source);
                ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
            }
        });
    }

    @Override
    public void setExternalSourceDesc(final String externalSourceDesc) {
        if (!TextUtils.isEmpty(externalSourceDesc))
            this.taskEngine.enqueue(new ReportTask("setExternalSourceDesc()") {
                @Override
                public void run() {
                    ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                    ReportSdkBase.this.configEditor.setExternalSourceDesc(externalSourceDesc);
                    ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
                }
            });
    }

    @Override
    public void flush(final FlushListener flushListener) {
        this.taskEngine.enqueue(new ReportTask("flush()") {
            @Override
            public void run() {
                // The listener is called on the worker thread once flush returns.
                ReportManager.flush();
                if (flushListener != null)
                    flushListener.onFlushEnd();
            }
        });
    }

    /**
     * appKey config
     *
     * @param appKey appKey config
     */
    @Override
    public void setAppKey(final String appKey) {
        if (!TextUtils.isEmpty(appKey))
            this.taskEngine.enqueue(new ReportTask("setAppKey()") {
                @Override
                public void run() {
                    ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                    ReportSdkBase.this.configEditor.setAppKey(appKey);
                    ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
                }
            });
    }

    /**
     * 设置发起上报的YY账号
     *
     * @param yyUid yy uid
     */
    @Override
    public void setYYUid(final String yyUid) {
        if (!TextUtils.isEmpty(yyUid)) {
            if (!TextUtils.isEmpty(this.configEditor.getYyUid()) &&
                    !this.configEditor.getYyUid().equals(yyUid)) {
                ReportLog.debug("setYYuid->createSession() be called");
                startNewSession("setYYUid()");
            }
            this.taskEngine.enqueue(new ReportTask("setYYUid()") {
                @Override
                public void run() {
                    ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                    ReportSdkBase.this.configEditor.setYyUid(yyUid);
                    ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
                    ReportLog.debug("yyuid was set %s " + yyUid);
                }
            });

        }
    }

    protected void startNewSession(String caller) {
        this.taskEngine.enqueue(new ReportTask("createNewSession() be called by " + caller) {
            public void run() {
                ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                // A 32-character hex id: a random UUID with its four dashes removed.
                String sessionId = UUID.randomUUID().toString().replace("-", "");
                ReportSdkBase.this.configEditor.setSessionId(sessionId);
                // The session clock restarts in the same task as the id, so events queued later
                // are offset from the new session.
                sessionStartMillis = System.currentTimeMillis();
                ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
            }
        });
    }

    @Override
    public void setLongitude(String longitude) {
        ReportManager.setLongitude(longitude);
    }

    @Override
    public void setLatitude(String latitude) {
        ReportManager.setLatitude(latitude);
    }

    @Override
    public void setWebView(final Context ctx, final WebView webView) {
        // JavaScript is switched on unconditionally so the page can call the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(ctx, this), JS_INTERFACE_NAME);
    }

    @Override
    public void onResume(final Context context) {
        // Called first so started is set and the timers exist before they are resumed below.
        startReport();
        if (this.timedOut) {
            this.timedOut = false;
            // The new session id was already queued by onTimeOut. Only the clock is restarted
            // here.
            this.sessionStartMillis = System.currentTimeMillis();
        }
        if(heartbeatTimer != null)
            heartbeatTimer.onResume();
        if(sessionTimer != null)
            sessionTimer.onResume();
        String pageName = getPageName(context);
        onPageStart(pageName);
        activityTimer.onResume();
        this.reportInstalledApps();
    }

    @Override
    public void onPause(final Context context) {
        if(heartbeatTimer != null)
            heartbeatTimer.onPause();
        if(sessionTimer != null)
            sessionTimer.onPause();
        // The heartbeat event is queued before the page-end event, so it is recorded first.
        onEvent(context, "heartbeat", "");
        String pageName = getPageName(context);
        onPageEnd(pageName);
        activityTimer.onPause();
    }

    private String getPageName(Context context) {
        String className = context.getClass().getName();
        // Keeps the text after the last dot, e.g. "com.a.MainActivity" gives "MainActivity". A
        // nested class keeps its "$" part.
        className = className.substring(className.lastIndexOf('.') + 1);
        return className;
    }

    @Override
    public void onPageStart(final String pageName) {
        // Runs on the caller's thread. A second start for the same page overwrites the first.
        pageStartTimes.put(pageName, System.currentTimeMillis());
    }

    @Override
    public void onPageEnd(final String pageName) {
        this.taskEngine.enqueue(new ReportTask("onPageEnd()") {
            @Override
            public void run() {
                Long pageStartMillis = pageStartTimes.get(pageName);
                // With no recorded start, the duration comes out as 0.
                if (pageStartMillis == null) {
                    pageStartMillis = System.currentTimeMillis();
                }
                long pageEndMillis = System.currentTimeMillis();
                long pageDur = pageEndMillis - pageStartMillis.longValue();

                EventParam pageDurParam = new EventParam();
                pageDurParam.setKey("dur");
                pageDurParam.setValue(String.valueOf(pageDur));
                EventParam parentEventParam = null;
                // The previous page becomes parent_eid. The first page of the process has no
                // parent.
                if (!TextUtils.isEmpty(lastPageName)) {
                    parentEventParam = new EventParam();
                    parentEventParam.setKey("parent_eid");
                    parentEventParam.setValue("pageview/" + lastPageName);
                }
                lastPageName = pageName;
                ReportData.ReportEvent event;
                if (parentEventParam != null)
                    event = ReportManager.createEvent(config,
                            appContext, "pageview/" + pageName,
                            null,
                            System.currentTimeMillis() - sessionStartMillis, 0,
                            pageDurParam, parentEventParam);
                else
                    event = ReportManager.createEvent(config,
                            appContext, "pageview/" + pageName,
                            null,
                            System.currentTimeMillis() - sessionStartMillis, 0,
                            pageDurParam);
                ReportManager.saveEvents(config, event);
                if (strategy == StrategyEnum.STRATEGY_OF_IMMEDITALY)
                    ReportManager.flush();
            }
        });
    }

    /**
     * 获取屏幕的物理分辨率
     *
     * @param context
     * @return
     */
    private String getScreenResolution(Context context) {
        int longSide;
        int shortSide;
        int width = ScreenUtils.getWidth(context);
        int height = ScreenUtils.getHeight(context);
        // The longer side always comes first, e.g. 1080x1920 gives "1920.1080".
        if (width >= height) {
            longSide = width;
            shortSide = height;
        } else {
            longSide = height;
            shortSide = width;
        }
        return String.valueOf(longSide) + "." + String.valueOf(shortSide);
    }

    /**
     * 是否上报被安装的应用列表
     *
     * @param appsReportEnable
     */
    @Override
    public void setAppsReportEnable(boolean appsReportEnable) {
        this.appsReportEnable = appsReportEnable;
    }

    /**
     * 获取设备的基础信息，作为上报项的公共维度保留
     */
    protected void initDeviceInfo() {
        //określ wersję pakietu
        PackageManager pm = appContext.getPackageManager();
        // If the package lookup fails, the version fields stay unset and the rest of the setup
        // continues.
        try {
            PackageInfo packInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            this.configEditor.setAppVersionName(packInfo.versionName);
            this.configEditor.setAppVersionCode(String.valueOf(packInfo.versionCode));
        } catch (Exception e) {
            e.printStackTrace();
            ReportLog.error("error:%s", "NameNotFoundException");

        }
        this.configEditor.setAppChannel(ChannelReader.readChannel(appContext));
        //屏幕分辨率
        this.configEditor.setScreenResolution(getScreenResolution(appContext));
        //操作系统版本
        this.configEditor.setOsVersion("android " + Build.VERSION.RELEASE);
        this.configEditor.setModel(Build.MODEL);
        this.configEditor.setDeviceId(DeviceIdHelper.readId(appContext));
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        this.configEditor.setSessionId(sessionId);
        this.configEditor.setPath("/session_data");
        this.configEditor.setSdkVersion("2.0.5");
        this.configEditor.setReportType("pas");
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // A value n of 1 or more gives 2 to the power n, e.g. 5 gives 32.
        int colorCount = 2 << (wm.getDefaultDisplay().getPixelFormat() - 1);
        this.configEditor.setColorDepth(String.valueOf(colorCount));
        this.configEditor.setPlatform("yy_mobile");
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        this.configEditor.setLanguage(language);
        // config is rebuilt here because the constructor built it earlier from an empty editor.
        config = configEditor.build();
    }

    @Override
    public void setGameCode(String gameCode) {
    }

    @Override
    public void setGameServiceZone(String gameZone) {
    }

    public StrategyEnum getDefaultStrategy() {
        return strategy;
    }

    public String getReportType() {
        return "pas";
    }

    @Override
    public void setPlatform(final String platform) {
        this.taskEngine.enqueue(new ReportTask("setPlatform()") {
            @Override
            public void run() {
                ReportSdkBase.this.configEditor.mergeFrom(ReportSdkBase.this.config);
                ReportSdkBase.this.configEditor.setPlatform(platform);
                ReportSdkBase.this.config = ReportSdkBase.this.configEditor.build();
            }
        });
    }

    /**
     * 上报安装应用列表，每天上报一次即可
     */
    protected void reportInstalledApps() {
        if (this.appsReportEnable) {
            if (DeviceUtils.isAppsCollectedToday(appContext)) {
                ReportLog.debug("aready collected installed apps info today.");
            } else {
                // Marked before the task runs, so a failed collection is not retried the same day.
                DeviceUtils.markAppsCollected(appContext);
                this.taskEngine.enqueue(new ReportTask() {
                    @Override
                    public void run() {
                        List<InstalledApp> apps = DeviceUtils.getInstalledApps(appContext);
                        List<ReportData.ReportEvent> events = new ArrayList<ReportData.ReportEvent>();
                        for (InstalledApp installedApp : apps) {
                            // Only apps that are not system apps are reported.
                            if (!installedApp.isSystemApp()) {//is user install app
                                String eid = "installed_apps/user/" + installedApp.getPackageName();
                                events.add(ReportManager.createEvent(config,
                                        appContext, eid,
                                        "已安装应用/用户安装/" + installedApp.getAppName(),
                                        System.currentTimeMillis() - sessionStartMillis, 0));
                                ReportLog.debug("app->appPackageName:" + installedApp.getPackageName());
                            }
                        }
                        ReportManager.saveEvents(config, events.toArray(new ReportData.ReportEvent[events.size()]));
                    }
                });
                // The uploader runs on its own thread, outside the task queue, so it is not
                // ordered after the events saved above.
                new Thread(new ReportUploader(appContext)).start();
            }
        }
    }
}
