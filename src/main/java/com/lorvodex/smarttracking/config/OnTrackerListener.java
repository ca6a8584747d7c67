/*
 * Callback contract through which the host app supplies user, device, session and environment
 * values to the tracker and receives serialized events. Every getter has a default returning an
 * empty string, zero, false or, for a few, true, so an implementation overrides only what it
 * knows. onTrackUbtAts and onTrackUbtExt are the two methods without a default, so every
 * implementation must provide them.
 */
package com.lorvodex.smarttracking.config;

import app.envelope.Envelope;

import com.lorvodex.smarttracking.core.EventModel;
import com.lorvodex.smarttracking.core.EventType;

import apm.proto.CustomEventMessage;

public interface OnTrackerListener {

    // 用户ID
    default String getUserId() {
        // HeartBeatHelper compares this value with the last one seen. With this default, the first
        // non-heart_beat event after startup still counts as a user change, because the stored id
        // starts as null.
        return "";
    }

    default String getVAId() {
        return "";
    }

    default String getAAId() {
        return "";
    }

    default String getOAId() {
        return "";
    }

    default String getUUId() {
        return "";
    }

    default String getFid() {
        return "";
    }

    // 用户认证token
    default String getUserToken() {
        return "";
    }

    default String getExperimentIds() {
        return "";
    }

    default String getExperimentIdV2() {
        return "";
    }

    // 会话ID
    default String getSessionId() {
        return "";
    }

    default String getLaunchId(){
        return "";
    }

    // 网络状况，默认返回0
    default int getNqeLevel() {
        // Zero is returned when the app reports no network quality.
        return 0;
    }

    /**
     * 设备类型
     */
    default String getDeviceType() {
        return "";
    }

    /**
     * 横竖屏标志量
     */
    default int getOrientation() {
        return 0;
    }

    /**
     * 是否为暗黑模式
     */
    default boolean getSkinDarkStatus() {
        return false;
    }

    /**
     * 青少年模式
     */
    default boolean getIsTeenagerMode() {
        return false;
    }

    /**
     * 角色权限（默认为0）
     */
    default int getLoginRole() {
        return 0;
    }

    /**
     * 是否打开个性化推荐
     */
    default int getPersonalizedRecommendState() {
        return 0;
    }

    /**
     * 是否开启上报位置信息
     */
    default boolean getHasLocationPermission() {
        return false;
    }

    /**
     * 位置信息上报纬度
     */
    default double getLat() {
        return 0.0;
    }

    /**
     * 位置信息上报经度
     */
    default double getLon() {
        return 0.0;
    }

    /**
     * 定位时间
     */
    default long getLocationTime() {
        return 0L;
    }

    /**
     * 开屏时长
     */
    default int getLaunchDuration() {
        return 0;
    }

    /**
     * 开屏是成功或失败：bool
     */
    default boolean getLaunchStatus() {
        // Unlike the other boolean defaults, a launch counts as successful unless overridden.
        return true;
    }

    default boolean isDevelopment() {
        return false;
    }

    default boolean shouldOpenHeartBeat() {
        // Heart beats stay off unless the app opts in.
        return false;
    }

    default void onTrackHeartBeat() {
    }

    /**
     * app是否在前台显示
     */
    default boolean isAppForeground() {
        return false;
    }

    /**
    * 权限被拒绝时是否不采集
    * */
    default boolean isDisableCollectDenyPermission() {
        // Defaults to true, so collection is skipped when a permission is denied unless the app
        // overrides this.
        return true;
    }

    /**
     * 是否从Jpush打开的
     */
    default boolean isOnJPush() {
        return false;
    }

    /**
     * Abstract together with onTrackUbtExt, so an implementation cannot be written as a lambda and
     * must supply both.
     */
    void onTrackUbtAts(EventType eventType, Envelope envelope, byte[] call, EventModel model);

    void onTrackUbtExt(EventType eventType, Envelope envelope, byte[] call, EventModel model);

    /**
     * The custom and hybrid variants also receive nextEventId. These two and onTrackEvent do
     * nothing by default.
     */
    default void onTrackEventCustom(EventType eventType, CustomEventMessage customEventMessage, byte[] call, EventModel model, String nextEventId) {
    }

    default void onTrackEventHybrid(EventType eventType, Envelope envelope, byte[] call, EventModel model, String nextEventId) {

    }

    default void onTrackEvent(EventType eventType, Envelope envelope, byte[] call, EventModel model) {
    }
}
