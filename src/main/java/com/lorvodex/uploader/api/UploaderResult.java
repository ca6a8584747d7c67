/*
 * Carries the outcome of one upload and works out the file id to report. It draws on the
 * constructor's fileId, the public file_id field, or the part of accessUrl after its last ".com/".
 * The constructor also derives cloudCode as the ordinal of the CloudType named by cloudType.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public class UploaderResult {
    public int resultCode;
    public String file_id;
    public String accessUrl;
    public String multiUploadFilePath;
    public String cloudType;
    public long masterCloudId;
    public String bucket;
    public String region;
    public boolean hitQuickUpload;
    public long contentLength;
    public long completeReqCost;
    public int bizCode;
    public String scene;
    public int cloudCode;
    public String staticUrl;
    public String previewUrl;
    public String videoId;

    /**
     * Set only by the constructor, and separate from the public file_id that getFileIdV2 reads.
     */
    private String fileId;

    private static final String KEY_TAG = ".com/";

    public UploaderResult(String fileId, int resultCode, String accessUrl, String cloudType,
                          long masterCloudId, String bucket, String region, int bizCode, @FileTypeDef String scene) {
        this.fileId = fileId;
        this.resultCode = resultCode;
        this.accessUrl = accessUrl;
        this.cloudType = cloudType;
        this.masterCloudId = masterCloudId;
        this.bucket = bucket;
        this.region = region;
        this.bizCode = bizCode;
        this.scene = scene;
        // cloudType must be non-null and, once upper-cased, name a CloudType constant; otherwise
        // the constructor throws.
        this.cloudCode = CloudType.valueOf(cloudType.toUpperCase(Locale.getDefault())).ordinal();
    }

    private String getFiledInner() {
        if (!TextUtils.isEmpty(accessUrl)) {
            int index = accessUrl.lastIndexOf(KEY_TAG);
            // For "a.com/b/c", lastIndexOf returns 1 and the substring starts at 6, giving "b/c".
            // Without ".com/", the whole accessUrl is returned.
            return (index < 0 || index + 1 >= accessUrl.length()) ? accessUrl : accessUrl.substring(index + KEY_TAG.length());
        }
        return "";
    }

    public String getFileId() {
        //preferFileId为true，忽略accessUrl为rnote.life|rednote.life的情况强制使用fileId
        boolean preferFileId = UploaderCoreAbConfig.INSTANCE.fixFileId() && !TextUtils.isEmpty(fileId);
        if (preferFileId) {
            return fileId;
        }
        // With the flag off or fileId empty, an accessUrl containing either host substring still
        // returns fileId, which may then be null or empty.
        if (!TextUtils.isEmpty(accessUrl)) {
            if (accessUrl.contains("rnote.life") || accessUrl.contains("rednote.life")) {
                return fileId;
            }
        }
        return getFileIdV2();
    }

    public String getFileIdV2() {
        return this.file_id != null ? this.file_id : getFiledInner();
    }

    @Override
    public String toString() {
        return "UploaderResult{" +
                "resultCode=" + resultCode +
                ", accessUrl='" + accessUrl +
                ", masterCloudId=" + masterCloudId +
                ", bucket=" + bucket +
                ", region=" + region + '}';
    }
}
