// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
package com.tencent.cos.xml.transfer;

/**
 * Holds three upload settings copied from a Builder, whose unset fields start at a 1 MiB slice and
 * 2 MiB division.
 */
public class TransferConfig {
    final boolean forceSimpleUpload;
    final long sliceSizeForUpload;
    final long divisionForUpload;

    private TransferConfig(Builder b) {
        forceSimpleUpload = b.forceSimpleUpload;
        sliceSizeForUpload = b.sliceSizeForUpload;
        divisionForUpload = b.divisionForUpload;
    }

    public static class Builder {
        private boolean forceSimpleUpload;
        private long sliceSizeForUpload = 1024 * 1024;
        private long divisionForUpload = 2 * 1024 * 1024;

        public Builder setForceSimpleUpload(boolean forceSimpleUpload) {
            this.forceSimpleUpload = forceSimpleUpload;
            return this;
        }

        public Builder setSliceSizeForUpload(long sliceSizeForUpload) {
            this.sliceSizeForUpload = sliceSizeForUpload;
            return this;
        }

        public Builder setDivisionForUpload(long divisionForUpload) {
            this.divisionForUpload = divisionForUpload;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
