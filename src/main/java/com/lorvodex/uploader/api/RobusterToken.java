/*
 * Gson-mapped upload token that carries the target address, bucket, region, cloud type, qos and a
 * nested TokenInfo of temporary credentials, and answers MixedToken's getters from those fields.
 * Credential getters and setters read and write the TokenInfo object directly. Equality and hash
 * codes use only address, bucket and region, so tokens with different credentials for the same
 * destination compare equal; TokenInfo instead compares its credentials and expiry.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

@Keep
public class RobusterToken extends MixedToken {
    public static final float MIN_UPLOAD_QOS = 0.1f;

    public static class TokenInfo {
        @SerializedName("tmp_secret_key")
        public String secretKey = "";

        @SerializedName("tmp_secret_id")
        public String secretId = "";

        @SerializedName("session_token")
        public String token = "";

        @SerializedName("expired_time")
        public long expiredTime;

        @SerializedName("start_time")
        public long startTime;

        /**
         * Only the session token must be non-empty; secretId and secretKey are not checked, and
         * zero times pass. Example: token "t" with expiredTime -1 fails, while expiredTime 0
         * passes.
         */
        public boolean checkParams() {
            if (TextUtils.isEmpty(token)) {
                return false;
            }
            if (expiredTime < 0) {
                return false;
            }
            if (startTime < 0) {
                return false;
            }
            return true;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TokenInfo tokenInfo = (TokenInfo) o;

            // startTime is left out of both equals and hashCode, so two infos differing only in
            // start time are equal.
            return expiredTime == tokenInfo.expiredTime &&
                    secretKey.equals(tokenInfo.secretKey) &&
                    secretId.equals(tokenInfo.secretId) &&
                    token.equals(tokenInfo.token);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{secretKey, secretId, token, Long.valueOf(expiredTime)});
        }

        @Override
        public String toString() {
            return "TokenInfo{" +
                    "secretKey='" + secretKey + '\'' +
                    ", secretId='" + secretId + '\'' +
                    ", token='" + token + '\'' +
                    ", expiredTime=" + expiredTime +
                    ", startTime=" + startTime +
                    '}';
        }
    }

    @SerializedName("address")
    String address = "";

    @SerializedName("bucket")
    String bucket = "";

    @SerializedName("token_info")
    TokenInfo tokenInfo = new TokenInfo();

    /**
     * Stored as an enum ordinal and defaults to QCLOUD's.
     */
    @SerializedName("cloud_type")
    int cloudType = CloudType.QCLOUD.ordinal();

    @SerializedName("region")
    String region = "";

    /**
     * Bound from the JSON key "v".
     */
    @SerializedName("v")
    public String encryptInfo = "";

    @SerializedName("qos")
    float qos;

    public RobusterToken() {
    }

    /**
     * Copies only the fields listed here; any other MixedToken fields keep their values from
     * no-argument construction. tokenInfo is assigned by reference, so the copy and the source
     * share one TokenInfo, and setToken or setExpiredTime on either changes both.
     */
    public RobusterToken(RobusterToken token) {
        this.address = token.address;
        this.bucket = token.bucket;
        this.tokenInfo = token.tokenInfo;
        this.qos = token.qos;
        this.filePath = token.filePath;
        this.fileBytes = token.fileBytes;
        this.fileId = token.fileId;
        this.cloudType = token.cloudType;
        this.chunkSize = token.chunkSize;
        this.region = token.region;
        this.encryptInfo = token.encryptInfo;
    }

    /**
     * Unlike TokenInfo.checkParams, startTime is not checked here.
     */
    public boolean checkParams() {
        if (TextUtils.isEmpty(getToken())) {
            return false;
        }
        if (getExpiredTime() < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RobusterToken that = (RobusterToken) o;
        // Tokens for the same address, bucket and region are equal whatever their credentials.
        return address.equals(that.address)
                && bucket.equals(that.bucket)
                && region.equals(that.region);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getBucket() {
        return bucket;
    }

    @Override
    public int getCloudType() {
        return cloudType;
    }

    /**
     * This token type always reports -1 here and in getStorageType.
     */
    @Override
    public long getMasterCloudId() {
        return -1;
    }

    @Override
    public long getExpiredTime() {
        return tokenInfo.expiredTime;
    }

    @Override
    public float getQos() {
        return qos;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public int getStorageType() {
        return -1;
    }

    @Override
    public String getSecretId() {
        return tokenInfo.secretId;
    }

    @Override
    public String getSecretKey() {
        return tokenInfo.secretKey;
    }

    @Override
    public String getToken() {
        return tokenInfo.token;
    }

    /**
     * Uses the same three fields as equals, so equal tokens hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{address, bucket, region});
    }

    /**
     * These setters write into tokenInfo, which a copy made by the copy constructor also sees.
     */
    public void setExpiredTime(long expiredTime) {
        tokenInfo.expiredTime = expiredTime;
    }

    @Override
    public void setQos(float qos) {
        this.qos = qos;
    }

    public void setSecretId(String secretId) {
        tokenInfo.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        tokenInfo.secretKey = secretKey;
    }

    public void setToken(String token) {
        tokenInfo.token = token;
    }

    @Override
    public String toString() {
        return "RobusterToken{" +
                "address='" + address + '\'' +
                ", bucket='" + bucket + '\'' +
                ", tokenInfo=" + tokenInfo +
                ", encryptInfo=" + encryptInfo +
                ", cloudType=" + cloudType +
                '}';
    }
}
