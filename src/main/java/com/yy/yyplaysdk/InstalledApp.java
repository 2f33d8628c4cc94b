/*
 * An immutable value holding a name, a package name and the system-app bit, all fixed at
 * construction and exposed by getters only.
 */
package com.yy.yyplaysdk;

/**
 * An app installed on the device, as DeviceUtils.getInstalledApps lists it.
 */
public class InstalledApp {
    private final String appName;
    private final String packageName;
    /**
     * True when the package manager flags the package as part of the system image.
     */
    private final boolean systemApp;

    public InstalledApp(String appName, String packageName, boolean systemApp) {
        this.appName = appName;
        this.packageName = packageName;
        this.systemApp = systemApp;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSystemApp() {
        return systemApp;
    }
}
