/*
 * Describes one downloadable file as an immutable value. The Builder collects url, versionCode,
 * md5 and size, and build copies them into a new DownloadInfo; unset fields stay null or 0.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * Where a package is downloaded from and what the file must be: version, md5 and size in bytes.
 */
public class DownloadInfo {
    public final String url;
    public final int versionCode;
    public final String md5;
    /**
     * A long, so sizes over 2 GiB fit.
     */
    public final long size;

    private DownloadInfo(Builder builder) {
        url = builder.url;
        versionCode = builder.versionCode;
        md5 = builder.md5;
        size = builder.size;
    }

    public static class Builder {
        private String url;
        private int versionCode;
        private String md5;
        private long size;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        /**
         * Nothing is checked here; a null url or md5, or a size of 0, passes straight through.
         */
        public DownloadInfo build() {
            return new DownloadInfo(this);
        }
    }
}
