/*
 * Immutable APM event and its builder. Builder collects a name, a sample rate (default 1.0), an
 * optional point id and business fields, and data entries in insertion order. build copies these
 * into a TrackerEventDetail whose data map is a read-only snapshot, so later builder calls don't
 * change events already built. The typed data setters all go through withData.
 */
package com.lorvodex.android.apm_core;

import red.data.platform.tracker_lite.TrackLite;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One APM event: its name, the sampling rate it is reported at, its business context and its
 * data fields. Built with {@link Builder} and handed to {@link TrackerApm#track(Builder)}.
 */
public final class TrackerEventDetail {

    public final String eventName;
    public final double sample;
    public final String pointId;
    public final String bizModule;
    public final String bizPageName;
    public final String bizAction;
    public final Map<String, Object> data;

    private TrackerEventDetail(Builder b) {
        this.eventName = b.eventName;
        this.sample = b.sample;
        this.pointId = b.pointId;
        this.bizModule = b.bizModule;
        this.bizPageName = b.bizPageName;
        this.bizAction = b.bizAction;
        // The map is copied before it is wrapped, so withData calls on the same builder after
        // build do not show up in this event.
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(b.data));
    }

    @Override
    public String toString() {
        // The text that TrackerApm and TrackerBiz log shows only the name, the sample and the
        // data; the point id and the business fields are left out.
        return "TrackerEventDetail(" + eventName + ", sample=" + sample + ", data=" + data + ")";
    }

    public static final class Builder {
        /**
         * The name starts empty and setEventName turns null into empty, so eventName is never
         * null.
         */
        private String eventName = "";
        /**
         * A sample of 1.0 means TrackerApm always keeps the event; values are not clamped here.
         */
        private double sample = 1.0;
        private String pointId;
        private String bizModule;
        private String bizPageName;
        private String bizAction;
        /**
         * LinkedHashMap keeps data entries in the order they were added, which is the order
         * toString prints them; a repeated key keeps its first position but takes the last value.
         */
        private final Map<String, Object> data = new LinkedHashMap<>();

        public Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName == null ? "" : eventName;
        }

        public Builder withEventName(String eventName) {
            setEventName(eventName);
            return this;
        }

        public Builder withEventSample(double sample) {
            this.sample = sample;
            return this;
        }

        public Builder sampleRate(double sample) {
            return withEventSample(sample);
        }

        public Builder withPointId(String pointId) {
            this.pointId = pointId;
            return this;
        }

        public Builder withBizModule(String bizModule) {
            this.bizModule = bizModule;
            return this;
        }

        public Builder withBizPageName(String bizPageName) {
            this.bizPageName = bizPageName;
            return this;
        }

        public Builder withBizAction(String bizAction) {
            this.bizAction = bizAction;
            return this;
        }

        /**
         * The int overload stores the point id as its decimal string, so 42 becomes "42".
         */
        public Builder withPointId(int pointId) {
            return withPointId(String.valueOf(pointId));
        }

        /**
         * Stores the action as its enum constant name.
         */
        public Builder withBizAction(TrackLite.Action action) {
            return withBizAction(action.name());
        }

        /**
         * A null key is silently ignored, while a null value is stored as null.
         */
        public Builder withData(String key, Object value) {
            if (key != null) data.put(key, value);
            return this;
        }

        public Builder withDataString(String key, String value) {
            return withData(key, value);
        }

        public Builder withDataInt(String key, int value) {
            return withData(key, value);
        }

        public Builder withDataLong(String key, long value) {
            return withData(key, value);
        }

        public Builder withDataFloat(String key, float value) {
            return withData(key, value);
        }

        public Builder withDataDouble(String key, double value) {
            return withData(key, value);
        }

        public Builder withDataBoolean(String key, boolean value) {
            return withData(key, value);
        }

        public Builder putString(String key, String value) {
            return withData(key, value);
        }

        /**
         * putInt and putLong take the value first and the key second, the reverse order of
         * withDataInt and withDataLong.
         */
        public Builder putInt(int value, String key) {
            return withData(key, value);
        }

        public Builder putLong(long value, String key) {
            return withData(key, value);
        }

        public double getSample() {
            return sample;
        }

        public TrackerEventDetail build() {
            return new TrackerEventDetail(this);
        }
    }
}
