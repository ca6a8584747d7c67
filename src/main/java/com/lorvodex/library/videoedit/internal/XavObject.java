/*
 * Wraps a native object handle, where 0 means no native object, together with a Java-side
 * attachment map. Every method that uses the handle first calls invalidObject and, on a 0 handle,
 * returns null, returns false or does nothing instead of calling native code. Attachments live
 * only in the Java HashMap and work whatever the handle is. A caller must pass a non-zero handle
 * to setInternalObject before user data, stable id or info calls have any effect.
 */
package com.lorvodex.library.videoedit.internal;

import com.lorvodex.xhs.log.XHSLog;

import java.io.Serializable;
import java.util.HashMap;

public class XavObject implements Serializable {

    private static final long serialVersionUID = -1512691031065283560L;
    /**
     * Java-only key/value store that is never passed to native code; a missing key and a stored
     * null value both come back as null from getAttachment.
     */
    private HashMap<String, Object> m_attachmentMap;
    /**
     * Starts at 0 and changes only through setInternalObject; each native call receives this value
     * as its first argument.
     */
    protected long m_internalObject;

    public XavObject() {
        m_internalObject = 0L;
        m_attachmentMap = new HashMap<String, Object>();
    }

    public void clearUserData() {
        if (invalidObject()) {
            return;
        }
        nativeClearUserData(m_internalObject);
    }

    public Object getAttachment(String key) {
        try {
            return m_attachmentMap.get(key);
        } catch (Exception e) {
            XHSLog.e("XavObject","Failed to get attachment, key: " + key, e);
        }
        return null;
    }

    public long getInternalObject() {
        return m_internalObject;
    }

    /**
     * On a 0 handle this logs and returns null, so a null result cannot tell an invalid object
     * from a null id returned by native code.
     */
    public String getStableId() {
        if (invalidObject()) {
            XHSLog.d("XavObject","XavObject is invalid!");
            return null;
        }
        return nativeGetStableId(m_internalObject);
    }

    /**
     * Returns null when the handle is 0, so callers cannot separate a missing key from a missing
     * native object.
     */
    public String getUserData(String key) {
        if (invalidObject()) {
            return null;
        }
        return nativeGetUserData(m_internalObject, key);
    }

    public boolean invalidObject() {
        return m_internalObject == 0L;
    }

    public void printInfo() {
        if (invalidObject()) {
            XHSLog.d("XavObject","XavObject is invalid!");
            return;
        }
        nativePrintInfo(m_internalObject);
    }

    public void removeAttachment(String key) {
        try {
            m_attachmentMap.remove(key);
        } catch (Exception e) {
            XHSLog.e("XavObject","Failed to remove attachment, key: " + key, e);
        }
    }

    /**
     * Returns false on a 0 handle as well as whatever false the native side reports.
     */
    public boolean removeUserData(String key) {
        if (invalidObject()) {
            return false;
        }
        return nativeRemoveUserData(m_internalObject, key);
    }

    public void setAttachment(String key, Object value) {
        try {
            m_attachmentMap.put(key, value);
        } catch (Exception e) {
            XHSLog.e("XavObject","Failed to set attachment, key: " + key, e);
        }
    }

    public void setInternalObject(long obj) {
        m_internalObject = obj;
    }

    public void setUserData(String key, String value) {
        if (invalidObject()) {
            return;
        }
        nativeSetUserData(m_internalObject, key, value);
    }

    private native void nativeClearUserData(long obj);

    private native String nativeGetStableId(long obj);

    private native String nativeGetUserData(long obj, String key);

    /**
     * Unlike the other natives this one is static, so it receives only the handle and no object
     * reference.
     */
    private static native void nativePrintInfo(long obj);

    private native boolean nativeRemoveUserData(long obj, String key);

    private native void nativeSetUserData(long obj, String key, String value);

}
