/*
 * Immutable pair of a channel id and its DownloadInfo, made only through the nested Builder: chain
 * the setters, then build copies the current values into final fields, and anything never set
 * stays null.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * The full package of an offered version.
 */
public class UpdateFullPackageInfo {
    public final String channelId;
    public final DownloadInfo downloadInfo;

    /**
     * Private, so build is the only way to make one.
     */
    private UpdateFullPackageInfo(Builder builder) {
        channelId = builder.channelId;
        downloadInfo = builder.downloadInfo;
    }

    public static class Builder {
        private String channelId;
        private DownloadInfo downloadInfo;

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder downloadInfo(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            return this;
        }

        public UpdateFullPackageInfo build() {
            return new UpdateFullPackageInfo(this);
        }
    }
}
