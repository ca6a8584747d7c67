package com.lorvodex.uploader.api;

import androidx.annotation.Keep;

/**
 * One upload permit as the token service hands it out (see RobusterTokenPermit, RobusterToken): where the
 * object goes (address, bucket, region, cloud type) and the credentials, plus the file this permit is
 * being used for. The getters are overridden by the concrete permit types.
 */
@Keep
public class MixedToken {
    public int chunkSize;
    public String filePath;
    public byte[] fileBytes;
    public String fileId;
    public boolean hasFailed;
    public int bizCode;
    public String fileType;

    public String getAddress() {
        return "";
    }

    public String getBucket() {
        return "";
    }

    public int getCloudType() {
        return CloudType.UNKNOWN.ordinal();
    }

    public long getMasterCloudId() {
        return -1;
    }

    public long getExpiredTime() {
        return 0;
    }

    public float getQos() {
        return 0f;
    }

    public void setQos(float qos) {
    }

    public String getRegion() {
        return "";
    }

    public int getStorageType() {
        return -1;
    }

    public String getSecretId() {
        return "";
    }

    public String getSecretKey() {
        return "";
    }

    public String getToken() {
        return "";
    }
}
