/*
 * Gson model of a quick-upload response: a data object with a result status plus file and video
 * ids and URLs. isHitQuickUpload is true only when success is true and code is 1. @Keep keeps the
 * classes and fields from being removed or renamed, so Gson's reflection can still bind the
 * @SerializedName names.
 */
package com.lorvodex.uploader.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 秒传返回结果
 *
 */
@Keep
public class QuickUpload {

    /**
     * Gson leaves this null when the response has no "data" object, so callers must check before
     * reading it.
     */
    @SerializedName("data")
    private QuickUpload.QuickUploadData data;

    public QuickUpload.QuickUploadData getData() {
        return data;
    }

    public void setData(QuickUpload.QuickUploadData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "QuickUploadResult{" +
                "data=" + data +
                '}';
    }


    /**
     * A non-static inner class, so an instance built with new needs an enclosing QuickUpload;
     * QuickUploadResult, by contrast, is static.
     */
    @Keep
    public class QuickUploadData {
        /**
         * Public and read directly; null when the response has no "result".
         */
        @SerializedName("result")
        public QuickUpload.QuickUploadResult uploadResult; //success且code为1时命中秒传
        @SerializedName("fileId")
        private String fileId;
        @SerializedName("videoId")
        private String videoId;
        /**
         * Numeric, unlike videoId, which is a string; an absent value leaves 0.
         */
        @SerializedName("originVideoId")
        private long originVideoId;
        @SerializedName("originFileId")
        private String originFileId;
        @SerializedName("staticUrl")
        private String staticUrl;
        @SerializedName("previewUrl")
        private String previewUrl;

        public String getFileId() {
            return fileId;
        }

        public String getOriginFileId() {
            return originFileId;
        }

        public long getOriginVideoId() {
            return originVideoId;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getStaticUrl() {
            return staticUrl;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setOriginFileId(String originFileId) {
            this.originFileId = originFileId;
        }

        public void setOriginVideoId(long originVideoId) {
            this.originVideoId = originVideoId;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public void setStaticUrl(String staticUrl) {
            this.staticUrl = staticUrl;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public String toString() {
            return "QuickUploadData{" +
                    "uploadResult=" + uploadResult +
                    ", fileId='" + fileId + '\'' +
                    ", videoId=" + videoId +
                    ", originVideoId=" + originVideoId +
                    ", originFileId='" + originFileId + '\'' +
                    ", staticUrl='" + staticUrl + '\'' +
                    ", previewUrl='" + previewUrl + '\'' +
                    '}';
        }
    }

    @Keep
    public static class QuickUploadResult {
        @SerializedName("success")
        private boolean success;
        @SerializedName("code")
        private int code;
        @SerializedName("message")
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Example: success true with code 1 is a hit; success true with code 0 is not, and neither
         * is success false with code 1.
         */
        public boolean isHitQuickUpload() {
            return success && code == 1;
        }

        /**
         * Success alone does not mean a quick-upload hit; use isHitQuickUpload for that.
         */
        public boolean isSuccess() {
            return success;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        @Override
        public String toString() {
            return "QuickUploadResult{" +
                    "success=" + success +
                    ", code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }
    }


}
