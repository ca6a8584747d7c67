/*
 * Declares the experiment API. It offers typed reads of a flag by key, either by KClass or by
 * reflective Type with a default, each in a repeatable and a JustOnce form. It also covers dev
 * overrides, snapshots of all values and of the hybrid groups, applying a server update, and
 * observables and callbacks for changes.
 */
package com.lorvodex.abtest;

import com.google.gson.JsonObject;
import com.lorvodex.abtest.entities.BizType;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import kotlin.reflect.KClass;

/**
 * Server experiments: flag values by key (with dev overrides), their updates as observables, and
 * the hybrid (H5) flag groups. Made by {@link XYExperimentKt#experiments()}.
 */
public interface XYExperiment {
    <T> T getValue(String key, KClass<?> clazz);

    <T> T getValueJustOnce(String key, KClass<?> clazz);

    <T> T getValue(String key, Type type, T defaultValue);

    <T> T getValueJustOnce(String key, Type type, T defaultValue);

    void setValue(String key, String value, boolean permanent);

    void clearDevSettings();

    HashMap<String, String> getAllValue();

    HashMap<String, JsonObject> getHybridValue();

    /**
     * Applies one update for the given BizType: the changed keys with their new values and the
     * removed keys, along with the update's time stamp.
     */
    void updateExp(long timeStamp, BizType biz, Map<String, Object> changedKeys, Collection<String> deletedKeys);

    int getDevInfo(String key);

    String expIdsTrace();

    <T> Observable<T> create(String key, KClass<?> clazz);

    Observable<Integer> create(boolean addToFront);

    void registerUpdateCallback(ExpUpdateCallback callback, boolean addToFront);

    void unRegisterUpdateCallback(ExpUpdateCallback callback);
}
