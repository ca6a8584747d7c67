/*
 * Holds upload credentials and storage target details that Gson fills from a response and that
 * MixedToken overrides expose to the uploaders. Each serialized name matches its field except
 * expireTime, which fills expiredTime. The secret id, secret key, bucket and region getters return
 * fixed placeholder strings when the parsed value is null or empty, so those four never return
 * empty text. qos and clientBootTime also have setters for values assigned after parsing.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class RobusterTokenPermit extends MixedToken {
    @SerializedName("uploadAddr")
    String uploadAddr;

    @SerializedName("secretId")
    String secretId;

    @SerializedName("secretKey")
    String secretKey;

    @SerializedName("token")
    String token;

    @SerializedName("currentTime")
    long currentTime;

    @SerializedName("expireTime")
    long expiredTime;

    float qos;

    @SerializedName("cloudType")
    int cloudType;

    @SerializedName("storageType")
    int storageType;

    @SerializedName("bucket")
    String bucket;

    @SerializedName("region")
    String region;

    @SerializedName("fileIds")
    public List<String> fileIds;

    /**
     * Initialized to -1, which getMasterCloudId returns until something assigns another value.
     */
    @SerializedName("masterCloudId")
    public long masterCloudId = -1;

    public Object[] uploadAddrIPInfo;

    long clientBootTime;

    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public int getCloudType() {
        return cloudType;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getAddress() {
        return uploadAddr;
    }

    @Override
    public void setQos(float qos) {
        this.qos = qos;
    }

    @Override
    public float getQos() {
        return qos;
    }

    @Override
    public long getExpiredTime() {
        return expiredTime;
    }

    @Override
    public String getSecretId() {
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank JSON value yields the
        // placeholder instead of null.
        if (TextUtils.isEmpty(secretId)) {
            return "ros-sid";
        }
        return secretId;
    }

    @Override
    public String getSecretKey() {
        if (TextUtils.isEmpty(secretKey)) {
            return "ros-sk";
        }
        return secretKey;
    }

    @Override
    public String getBucket() {
        if (TextUtils.isEmpty(bucket)) {
            return "ros-bucket";
        }
        return bucket;
    }

    @Override
    public String getRegion() {
        if (TextUtils.isEmpty(region)) {
            return "ros-region";
        }
        return region;
    }

    @Override
    public int getStorageType() {
        return storageType;
    }

    @Override
    public long getMasterCloudId() {
        return masterCloudId;
    }

    /**
     * Stored as given; nothing in this class derives or checks it.
     */
    public void setClientBootTime(long clientBootTime) {
        this.clientBootTime = clientBootTime;
    }

    public long getClientBootTime() {
        return clientBootTime;
    }

    @Override
    public String toString() {
        // Besides its own fields, the string prints chunkSize, filePath, fileId, hasFailed,
        // bizCode and fileType, which are inherited from MixedToken.
        return "RobusterTokenPermit{" +
                "uploadAddr='" + uploadAddr + '\'' +
                ", secretId='" + secretId + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", token='" + token + '\'' +
                ", currentTime=" + currentTime +
                ", expiredTime=" + expiredTime +
                ", qos=" + qos +
                ", cloudType=" + cloudType +
                ", storageType=" + storageType +
                ", bucket='" + bucket + '\'' +
                ", region='" + region + '\'' +
                ", fileIds=" + fileIds +
                ", masterCloudId=" + masterCloudId +
                ", clientBootTime=" + clientBootTime +
                ", chunkSize=" + chunkSize +
                ", filePath='" + filePath + '\'' +
                ", fileId='" + fileId + '\'' +
                ", hasFailed=" + hasFailed +
                ", bizCode=" + bizCode +
                ", fileType='" + fileType + '\'' +
                '}';
    }
}
