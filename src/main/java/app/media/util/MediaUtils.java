/*
 * Gathers unrelated static helpers: string joining, presence-flagged parcel fields, byte-to-int
 * reading, removal of motion-photo XMP data, ISO 8601 date parsing, file tree walks, blocking Rx
 * delivery, Kotlin reflection inline-class handling, package queries, APK channel reading, bitmap
 * sizing, drawable search and text formatting. The static fields appContext, enabled,
 * resolverConfig, incHandler and label are process-wide, and no code here synchronizes access to
 * them except ensureInstance. removeBrataVioInfo reads XMP through XmpCodec, edits it and writes
 * it back to the same file. subscribeWithCallbacks hands its consumers to subscribeBlocking.
 * wrapInlineCaller and unboxInlineValue rely on getExtensionReceiverType, toJavaClassForType,
 * toJavaClass and getUnboxMethod, while readBytesAsInt and unboxInlineValue throw checked failures
 * through rethrowUnchecked.
 */
package app.media.util;

import app.chat.onboarding.StringCursor;
import app.dispatch.MessageMapper;
import app.upload.AnnotatedValue;
import app.util2.StreamHelpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.media.b;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import callbacks.EmptyValueCallback;

import callers.BoundCaller;
import callers.Caller;
import callers.DayKey;

import com.adobe.xmp.XMPException;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;
import com.leon.channel.common.verify.ApkSignatureSchemeV2Verifier;

import consumers.TaskRunner;
import consumers.ValueAcceptor;

import declarations.Annotations;
import declarations.BoundaryRefreshCallback;
import declarations.CallableMember;
import declarations.ClassDescriptor;
import declarations.DeclarationHolder;
import declarations.Descriptor;
import declarations.EntryQueue;
import declarations.FunctionDescriptor;
import declarations.ModeCallback;
import declarations.PropertyAccessor;
import declarations.SourceElement;

import app.media.cache.SharedDelegate;

import descriptors.ParameterItem;
import descriptors.ParameterOwner;
import descriptors.ReceiverCallable;
import descriptors.ReceiverParameter;
import descriptors.Thunk;
import descriptors.TypeHolder;

import drawables.MultiDrawable;
import drawables.TransformDrawable;
import drawables.WrapperDrawable;

import filewalk.FileVisitor;

import functional.ObjectUtils;

import app.util3.AppUtils2;

import inlining.TypeUtils;

import insets.ButtonInsetsListener;

import io.reactivex.Observer;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import kotlin.reflect.jvm.internal.impl.types.a1_2;
import kotlin.reflect.jvm.internal.impl.types.c0_2;
import kotlin.reflect.jvm.internal.impl.types.y_2;

import lazyinit.Lazy;
import kotlin.LazyThreadSafetyMode;

import metadata.AnnotationSet;

import declarations.DeclarationUtils;

import observers.ConsumerObserver;
import observers.QueueObserver;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pathparse.BaseViewModel2;

import resolution.ClassResolver;

import resolver.ExtraOptions;
import resolver.ResolverConfig;

import app.whitenoise2.WhiteNoiseScene;

import scopes.Collector;
import scopes.ElementFilter;
import scopes.Option;

import startup.PackageUtil;

import textutil.LogMessageBuilder;

import typechecks.TypeHelper;

import typeinfo.AnnotatedExtension;
import typeinfo.Extension;
import typeinfo.Flags;

import xmp.BrataVioLog;
import xmp.XmpCodec;

import xmpcore.NamespaceUtils;
import xmpcore.XmpDateTime;
import xmpcore.XmpMeta;
import xmpcore.XmpProperty;
import xmpcore.XmpUtils;

import xmppath.XmpPathSegment;

/**
 * Abstract only so it cannot be instantiated; every member is static.
 */
public abstract class MediaUtils {

     public static Context appContext = null;
     public static boolean enabled = true;
     public static ResolverConfig resolverConfig;

    /**
     * Returns a string containing a concatenation of string values(unicode),
     * each separated by glue string.
     * @param glue value  in each segment
     * @param str value for elements in this array will  be concatenate
     *
     * @return String concatenated string
     */
    public static String join(String glue, String[] str) {
        // A null array gives null, not an empty string, and an empty array gives "". Null elements
        // add nothing but still get their glue, so join(",", {"a", null, "b"}) returns "a,,b".
        if (str == null) return null;
        int len = str.length;
        int maxLen = glue.equals("") ? 0 : glue.length();
        // Capacity is only a size hint: element count times the length of the first element (16 if
        // it is null) plus the glue length. For three elements whose first is "ab", with glue ",
        // ", that is 3 * (2 + 2) = 12.
        StringBuilder buf = new StringBuilder(len == 0 ? 0 : len * ((str[0] == null ? 16 : str[0].length()) + maxLen));
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                buf.append(glue);
            }
            if (str[i] != null) {
                buf.append(str[i]);
            }
        }
        return buf.toString();
    }

    /**
     * Wraps each element in double quotes and joins them with commas, without escaping quotes
     * inside elements. The array must have at least one element because array[0] is always read.
     */
    public static String quoteJoin(String[] array) {
        int cnt = array.length;
        // A null first element is replaced by "" in the caller's own array. Later nulls are left
        // alone and StringBuilder appends them as "null", so {"a", null} becomes "a","null" with
        // each part quoted.
        if (array[0] == null) {
            array[0] = "";
        }
        // Three extra characters per element cover the two quotes and the comma.
        StringBuilder buf = new StringBuilder(cnt * (array[0].length() + 3));
        for (int i = 0; i < cnt; i++) {
            if (i > 0) {
                buf.append(',');
            }
            buf.append('"').append(array[i]).append('"');
        }
        return buf.toString();
    }

    public static final int ZERO_B=0;


     /**
      * Splits the token on ':' and Base64-URL-decodes the third part into a JSON object. It then
      * appends the part of its "scope" value before the first ':' straight after the first token,
      * with no separator. Any failure returns null after the stack trace is printed, whether fewer
      * than three parts, bad Base64, non-UTF-8 bytes, bad JSON or a missing "scope".
      */
     public static String extractScope(String token){
        String[] tokens=token.split(":");
        String source=tokens[0];
        try {
            String payloadStr=new String(Base64.decode(tokens[2],Base64.URL_SAFE | Base64.NO_WRAP),"utf-8");
            String payload=new JSONObject(payloadStr).getString("scope");
            return source+payload.split(":")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 for null, empty or non-numeric input. A parsed "-1" gives the same result, so
     * callers cannot tell the two cases apart.
     */
    public static int parseIntOrDefault(String str) {
        int num=-1;
        try {
            if(!TextUtils.isEmpty(str)){
                num =  Integer.parseInt(str);
            }
        } catch (NumberFormatException e) {
            b.o("parseInt--" + "NumberFormatException" + e.getMessage());
        }
        return num;
    }

    /**
     * Writes an int presence flag first: 0 alone for null, otherwise 1 followed by the object's
     * own fields, written with flags value 1. readParcelable must read this field at the same
     * position in the parcel.
     */
    public static void writeParcelable(Parcel dest, Parcelable val) {
        if (val == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(1);
        val.writeToParcel(dest, 1);
    }

    /**
     * Reads the presence flag written by writeParcelable; 0 yields null without touching the
     * creator. Any other value lets the creator consume the object's fields, so the creator must
     * match the written type.
     */
    public static Object readParcelable(Parcel source,Parcelable.Creator creator) {
        int i = source.readInt();
        if (i == 0) {
            return null;
        }
        return creator.createFromParcel(source);
    }

    /**
     * Builds an int from numOfBytes successive bytes. For bytes 0x01 then 0x02, little-endian
     * gives 0x0201 = 513 and big-endian gives 0x0102 = 258. Only up to four bytes fit in the
     * result.
     */
    public static int readBytesAsInt(InputStream input , boolean isLittle,int numOfBytes) {
        int ret = 0;
        try {
            int b;
            for (int i = 0; i < numOfBytes; i++) {
                b = input.read();
                // Running out of input is turned into an IOException, so a short stream fails
                // instead of padding with -1 bytes.
                if (b == -1) {
                    throw new IOException("no more bytes");
                }
                ret = isLittle ? ret | ((b & 0xFF) << i * 8) : (ret << 8) | (b & 0xFF);
            }
        } catch (IOException e) {
            // Rethrows the IOException unchanged as an unchecked throw, so callers can receive it
            // even though this method declares no checked exceptions.
            throw MediaUtils.rethrowUnchecked(e);
        }
        return ret;
    }

    public static final int ZERO_E=0;

    /**
     * Returns MessageMapper.versionPrefix alone, except in the "beta" build type. There the key of
     * the beta lane config is appended, but only when that config is enabled and its key is
     * non-null.
     */
    public static final String getAppVersionTag() {
        String versionPrefix = MessageMapper.versionPrefix;
        String suffix = "";
        if (MessageMapper.buildType.equals("beta")) {
            app.lane.LaneConfig laneConfig = app.lane.ConfigProvider.getBetaLaneConfig();
            String key = null;
            if (!laneConfig.enabled) {
                laneConfig = null;
            }
            if (laneConfig != null) {
                key = laneConfig.toKey();
            }
            if (key != null) {
                suffix = key;
            }
        }
        return versionPrefix.concat(suffix);
    }

    /**
     * Because generics are erased, the cast does nothing at runtime and the original throwable,
     * checked or not, propagates unwrapped. The RuntimeException return type lets callers write
     * "throw rethrowUnchecked(e)" so the compiler sees the path end; the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }

     /**
      * Double-checked locking creates the handler at most once. The second null check inside the
      * lock stops two racing threads from both creating one.
      */
     public static void ensureInstance() {
        if (incHandler == null) {
            synchronized (MediaUtils.class) {
                if (incHandler == null) {
                    incHandler = new EmptyValueCallback(0);
                }
            }
        }
    }

    /**
     * volatile is what makes ensureInstance's unlocked first check see a fully built object
     * published by another thread.
     */
    public static volatile EmptyValueCallback incHandler;

    public static String label;

    public static void removeBrataVioInfo(String photoPath) {
        // The path must be non-null and name an existing file; otherwise InvalidParameterException
        // is thrown before any work is done.
        if (photoPath == null || !app.util.CommonUtils.fileExists(photoPath)) {
            throw new InvalidParameterException(app.util.CommonUtils.concat("removeBrataVioXmpInfo file not found, path:", photoPath));
        }

        // Start time, used only for the cost figure in the final debug log.
        long deleteStartTs = SystemClock.elapsedRealtime();

        PackageUtil.init();
        FileInputStream is = null;

        XmpMeta xmpMeta = null;
        try {
            is = new FileInputStream(photoPath);
            xmpMeta = XmpCodec.extract(is);
            // A file without XMP gets an empty packet, which then fails the BrataVio/MicroVideo
            // check below and returns without writing.
            if (xmpMeta == null) {
                xmpMeta = new XmpMeta();
            }
        } catch (FileNotFoundException e) {
            BrataVioLog.error("XmpUtil", "extractOrCreateXMPMeta e:" + e);
        } finally {
            StreamHelpers.closeQuietly(is);
        }

        // Every failure below except InvalidParameterException is logged and swallowed.
        // InvalidParameterException is rethrown as a new instance carrying the same message.
        try {
            if (xmpMeta != null) {
                if (xmpMeta.getProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio") == null && xmpMeta.getProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo") == null) {
                    Log.w("_V_" + "BrataVioXmpModifier", "removeBrataVioXmpInfo not contain motion photo info");
                    return;
                }
                // Removes the motion-photo flag, version and presentation timestamp properties
                // under both the BrataVio and MicroVideo names.
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioVersion");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoVersion");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioPresentationTimestampUs");
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoPresentationTimestampUs");
                // The offset is read before its property is deleted below. It gives the trailing
                // video length unless a Directory item with Semantic BrataVio later supplies
                // its own Length.
                SharedDelegate offsetProperty = xmpMeta.getProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset");
                long mvLength = 0;
                if (offsetProperty != null) {
                    // A non-numeric offset makes parseLong throw NumberFormatException, which the
                    // outer catch logs, and nothing is written.
                    mvLength = Long.parseLong(offsetProperty.toStringOrNull());
                }
                xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset");
                xmpMeta.deleteProperty("http://ns.vivo.com/photos/1.0/camera/", "VBrataVioVersion");
                xmpMeta.deleteProperty("http://ns.vivo.com/photos/1.0/camera/", "VBrataVioSource");
                xmpMeta.deleteProperty("http://ns.vivo.com/photos/1.0/camera/", "VMediaKitVersion");
                // XMP array items are numbered from 1, so the loop below runs from 1 to the item
                // count inclusive.
                int oldContainerItems = xmpMeta.countArrayItems("Directory");
                BrataVioLog.info("BrataVioXmpModifier", "removeBrataVioXmpInfo path:" + photoPath + " oldContainerItems:" + oldContainerItems);
                if (oldContainerItems > 0) {
                    for (int i = 1; i < oldContainerItems + 1; i++) {
                        String fieldPath = AppUtils2.arrayItemPath(i, "Directory") + AppUtils2.getFieldPath("http://ns.google.com/photos/1.0/container/", "Item");
                        SharedDelegate option = xmpMeta.getArrayItem(fieldPath, "Semantic");
                        BrataVioLog.info("BrataVioXmpModifier", "removeBrataVioXmpInfo value:" + option.toStringOrNull() + " optionsString:" + ((XmpProperty) option.secondary).getOptions().describe() + " i:" + i);
                        if ("BrataVio".equals(option.toStringOrNull())) {
                            SharedDelegate value = xmpMeta.getArrayItem(fieldPath, "Length");
                            // If several Directory items carry Semantic "BrataVio", the Length of
                            // the last one wins.
                            mvLength = Long.parseLong(value.toStringOrNull());
                            xmpMeta.deleteArrayItem(i, "Directory");
                            // Deleting an item shifts later items down by one, so the same index
                            // is checked again and the bound shrinks. With three items where item
                            // 2 matches, the loop visits 1, 2, 2 and stops.
                            i--;
                            oldContainerItems--;
                            if (BrataVioLog.debugEnabled) {
                                BrataVioLog.info("BrataVioXmpModifier", "removeBrataVioXmpInfo after remove BrataVio item, xmpMeta:" + XmpCodec.toXmlString(xmpMeta));
                            }
                        }
                    }
                }
                long photoLength = new File(photoPath).length();
                // The video is taken to be the last mvLength bytes of the file, and the check
                // needs at least eight of them. Seeking past the first four bytes of that block
                // reads the next four. For a 1000-byte file and mvLength 200 the read starts at
                // offset 804.
                if (mvLength > 8 && photoLength > mvLength) {
                    // Reads the box type of the embedded video; a present video box means the file is still a motion photo
                    RandomAccessFile rand = null;
                    try {
                        rand = new RandomAccessFile(photoPath, "r");
                        rand.seek(photoLength - mvLength + 4);
                        int type = rand.readInt();
                        BrataVioLog.debug("BrataVioXmpModifier", "removeBrataVioXmpInfo boxType:" + type);
                        if (type == 1718909296) {
                            // Thrown from inside the outer try, this reaches the catch below and
                            // is rethrown, so nothing is saved.
                            throw new InvalidParameterException(photoPath + " is a motion photo, can't remove motion photo info.");
                        }
                    } finally {
                        StreamHelpers.closeQuietly(rand);
                    }
                }
                boolean result;

                // Re-reads the original file and writes the edited XMP back to the same path. The
                // boolean result only reaches the debug log, so callers cannot see a failed save.
                FileInputStream input = null;
                try {
                    input = new FileInputStream(photoPath);
                    result = XmpCodec.saveXmp(input, photoPath, xmpMeta);
                } catch (IOException ex) {
                    Log.e("_V_" + "XmpUtil", "Could not read file: " + photoPath, ex);
                    result = false;
                } finally {
                    StreamHelpers.closeQuietly(input);
                }
                BrataVioLog.debug("BrataVioXmpModifier", "removeBrataVioXmpInfo res:" + result + " cost:" + (SystemClock.elapsedRealtime() - deleteStartTs));
            }
        } catch (Exception e2) {
            if (e2 instanceof InvalidParameterException) {
                throw new InvalidParameterException(e2.getMessage());
            }
            BrataVioLog.error("BrataVioXmpModifier", "removeBrataVioXmpInfo e:" + e2);
        }
    }

    /**
     * A non-empty name removes that single property under the camera namespace. The property's
     * parent is then also removed from its own parent when the parent has the Integer.MIN_VALUE
     * option bit set and is left empty. An empty name removes every child of the namespace schema
     * node whose name differs from the schema's per isSameName, then drops the schema from the
     * root if it ends up empty.
     */
    public static void removeXmpProperty(String propertyName, XmpMeta xmpMeta) throws XMPException {
        XmpProperty propertyNode;
        XmpProperty propertyRoot;

        if (propertyName.length() > 0) {
            XmpPathSegment expandedPath = BaseViewModel2.createPath("http://ns.google.com/photos/1.0/camera/", propertyName);
            XmpProperty foundNode = XmpUtils.findNode(xmpMeta.rootNode, expandedPath, false, null);
            // Nothing is removed when the node is missing or when the path's two segments compare
            // as the same name.
            if (foundNode == null || NamespaceUtils.isSameName(expandedPath.getSegment(0).name, expandedPath.getSegment(1).name)) {
                return;
            }

            propertyNode = foundNode.parent;
            Iterator siblings = propertyNode.iterateChildren();
            while (siblings.hasNext()) {
                // Removes by identity through the iterator, so an equal-looking sibling is never
                // taken instead.
                if (siblings.next() == foundNode) {
                    siblings.remove();
                    break;
                }
            }
            if (!propertyNode.getOptions().isSet(Integer.MIN_VALUE) || !propertyNode.isEmpty()) {
                return;
            }
            propertyRoot = propertyNode.parent;
        } else {
            propertyNode = XmpUtils.findNodeByNamespace(xmpMeta.rootNode, "http://ns.google.com/photos/1.0/camera/", null, false);
            if (propertyNode == null) {
                return;
            }

            Iterator iter = propertyNode.iterateChildren();
            while (iter.hasNext()) {
                XmpProperty child = (XmpProperty) iter.next();
                if (!NamespaceUtils.isSameName(propertyNode.name, child.name)) {
                    iter.remove();
                }
            }
            if (!propertyNode.isEmpty()) {
                return;
            }
            propertyRoot = xmpMeta.rootNode;
        }

        propertyRoot.removeChild(propertyNode);
    }

    /**
     * Parses an ISO 8601 date string into its date, time and time zone parts.
     */
    public static XmpDateTime parseDate(String value) throws XMPException {
        // Null or empty input throws XMPException with code 5, the code used for every format
        // error below. Fields the string does not reach keep the zero or false defaults set next,
        // and the has* flags record which parts were present.
        if (value == null || value.length() == 0) {
            throw new XMPException("Empty convert-string", 5);
        }
        XmpDateTime date = new XmpDateTime();
        date.year = 0;
        date.month = 0;
        date.day = 0;
        date.hour = 0;
        date.minute = 0;
        date.second = 0;
        date.timeZone = null;
        date.hasDate = false;
        date.hasTime = false;
        date.hasTimeZone = false;
        if (value.length() != 0) {
            StringCursor cursor = new StringCursor();
            cursor.position = 0;
            cursor.text = value;
            // A leading '-' is skipped before the year is read. Math.abs below then removes any
            // sign, so "-2020" gives year 2020, and the year is capped at 9999.
            if (cursor.charAt(0) == '-') {
                cursor.skip();
            }
            int year = cursor.readInt(9999, "Invalid year in date string");
            if (cursor.hasNext() && cursor.current() != '-') {
                throw new XMPException("Invalid date string, after year", 5);
            }
            date.year = Math.min(Math.abs(cursor.charAt(0) == '-' ? -year : year), 9999);
            date.hasDate = true;
            if (cursor.hasNext()) {
                // Each skip() consumes the separator just checked before the next number is read.
                cursor.skip();
                int month = cursor.readInt(12, "Invalid month in date string");
                if (cursor.hasNext() && cursor.current() != '-') {
                    throw new XMPException("Invalid date string, after month", 5);
                }
                // The month is clamped to 1..12, so "2020-00" gives January.
                if (month < 1) {
                    date.month = 1;
                } else if (month > 12) {
                    date.month = 12;
                } else {
                    date.month = month;
                }
                date.hasDate = true;
                if (cursor.hasNext()) {
                    cursor.skip();
                    int day = cursor.readInt(31, "Invalid day in date string");
                    if (cursor.hasNext() && cursor.current() != 'T') {
                        throw new XMPException("Invalid date string, after day", 5);
                    }
                    // The day is clamped to 1..31 without regard to the month, so "2020-02-31"
                    // keeps day 31.
                    if (day < 1) {
                        date.day = 1;
                    } else if (day > 31) {
                        date.day = 31;
                    } else {
                        date.day = day;
                    }
                    date.hasDate = true;
                    if (cursor.hasNext()) {
                        // Skips the 'T'. An hour with nothing after it, as in "2020-01-02T10",
                        // ends parsing with hasTime set and no time zone.
                        cursor.skip();
                        date.hour = Math.min(Math.abs(cursor.readInt(23, "Invalid hour in date string")), 23);
                        date.hasTime = true;
                        if (cursor.hasNext()) {
                            if (cursor.current() == ':') {
                                cursor.skip();
                                int minute = cursor.readInt(59, "Invalid minute in date string");
                                if (cursor.hasNext() && cursor.current() != ':' && cursor.current() != 'Z' && cursor.current() != '+' && cursor.current() != '-') {
                                    throw new XMPException("Invalid date string, after minute", 5);
                                }
                                date.minute = Math.min(Math.abs(minute), 59);
                                date.hasTime = true;
                            }
                            if (cursor.hasNext()) {
                                if (cursor.hasNext() && cursor.current() == ':') {
                                    cursor.skip();
                                    int second = cursor.readInt(59, "Invalid whole seconds in date string");
                                    if (cursor.hasNext() && cursor.current() != '.' && cursor.current() != 'Z' && cursor.current() != '+' && cursor.current() != '-') {
                                        throw new XMPException("Invalid date string, after whole seconds", 5);
                                    }
                                    date.second = Math.min(Math.abs(second), 59);
                                    date.hasTime = true;
                                    if (cursor.current() == '.') {
                                        cursor.skip();
                                        int fractionStart = cursor.position;
                                        int nanos = cursor.readInt(999999999, "Invalid fractional seconds in date string");
                                        if (cursor.hasNext() && cursor.current() != 'Z' && cursor.current() != '+' && cursor.current() != '-') {
                                            throw new XMPException("Invalid date string, after fractional second", 5);
                                        }
                                        // Scale the fraction to exactly nine digits
                                        int digits;
                                        // Scales the fraction to nanoseconds by its digit count:
                                        // ".5" has one digit and becomes 500000000, and ".123"
                                        // becomes 123000000.
                                        for (digits = cursor.position - fractionStart; digits > 9; digits--) {
                                            nanos /= 10;
                                        }
                                        for (; digits < 9; digits++) {
                                            nanos *= 10;
                                        }
                                        date.nanoSecond = nanos;
                                        date.hasTime = true;
                                    }
                                } else if (cursor.current() != 'Z' && cursor.current() != '+' && cursor.current() != '-') {
                                    throw new XMPException("Invalid date string, after time", 5);
                                }
                                if (cursor.hasNext()) {
                                    int zoneHour = 0;
                                    int zoneMinute;
                                    int zoneSign;
                                    // 'Z' means UTC: zero minutes and zero sign.
                                    if (cursor.current() == 'Z') {
                                        cursor.skip();
                                        zoneMinute = 0;
                                        zoneSign = 0;
                                    } else if (cursor.hasNext()) {
                                        if (cursor.current() == '+') {
                                            zoneSign = 1;
                                        } else {
                                            if (cursor.current() != '-') {
                                                throw new XMPException("Time zone must begin with 'Z', '+', or '-'", 5);
                                            }
                                            zoneSign = -1;
                                        }
                                        cursor.skip();
                                        zoneHour = cursor.readInt(23, "Invalid time zone hour in date string");
                                        zoneMinute = 0;
                                        // Zone minutes are optional, but anything after the zone
                                        // hour other than ':' is an error.
                                        if (cursor.hasNext()) {
                                            if (cursor.current() != ':') {
                                                throw new XMPException("Invalid date string, after time zone hour", 5);
                                            }
                                            cursor.skip();
                                            zoneMinute = cursor.readInt(59, "Invalid time zone minute in date string");
                                        }
                                    } else {
                                        zoneMinute = 0;
                                        zoneSign = 0;
                                    }
                                    // The zone minute and hour, each scaled to milliseconds, and
                                    // the sign go to LogMessageBuilder.multiplyAdd. Its result is
                                    // the raw offset of a SimpleTimeZone with an empty ID.
                                    int offset = LogMessageBuilder.multiplyAdd(zoneMinute, 60000, zoneHour * 3600000, zoneSign);
                                    date.timeZone = new SimpleTimeZone(offset, "");
                                    date.hasTime = true;
                                    date.hasTimeZone = true;
                                    // The zone must end the string; trailing characters are
                                    // rejected.
                                    if (cursor.hasNext()) {
                                        throw new XMPException("Invalid date string, extra chars at end", 5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return date;
    }

    /**
     * Depth-first walk: onDirectoryEnter fires before a directory's children and onDirectoryExit
     * after all of them. Children come in listFiles order, which is unspecified.
     */
    public static void walkFiles(File file, FileVisitor visitor) {

        visitor.onDirectoryEnter(file);

        File[] list = file.listFiles();
        // listFiles returns null for a non-directory or on an I/O error. Then only the enter and
        // exit callbacks fire, so a plain file passed as root never reaches onFile.
        if (list != null) {
            int size = list.length;

            for (int i = 0; i < size; i++) {
                File entry = list[i];

                if (entry.isDirectory()) {
                    walkFiles(entry, visitor);
                } else {
                    visitor.onFile(entry);
                }
            }
        }

        visitor.onDirectoryExit(file);

    }

    public static Collection collectElements(Collector collector, ElementFilter filter, int flags){
        // Bit 1 of flags swaps in the default filter; other bits are ignored.
        if ((flags & 1) != 0) {
            filter = ElementFilter.DEFAULT_FILTER;
        }

        return collector.collect(filter, Option.DEFAULT);
    }

    /**
     * Blocks the calling thread until a terminal notification arrives or the observer disposes the
     * handle it got from onSubscribe. Values are delivered on this thread in queue order.
     */
    public static void subscribeBlocking(Observable source, Observer observer) {
        LinkedBlockingQueue queue = new LinkedBlockingQueue();

        QueueObserver destination = new QueueObserver(queue);

        observer.onSubscribe(destination);
        source.subscribe(destination);

        while(!destination.isDisposed()) {

            // A non-blocking poll is tried first; take() waits only when the queue is empty.
            Object value = queue.poll();
            if(value == null) {
                try {
                    value = queue.take();
                } catch (InterruptedException e) {
                    // On interrupt the upstream is disposed and the interruption goes to onError,
                    // ending the wait.
                    destination.dispose();
                    observer.onError(e);
                    break;
                }
            }

            if(destination.isDisposed() || source == QueueObserver.TERMINATED) {
                break;
            }

            // NotificationLite.acceptFull turns the queued item into onNext, onError or onComplete
            // and returns true for the terminal ones, which ends the loop.
            if(NotificationLite.acceptFull(value, observer)) {
                break;
            }
        }

    }

    /**
     * All three callbacks are required, and the onSubscribe slot gets the empty consumer. The call
     * blocks just like subscribeBlocking.
     */
    public static void subscribeWithCallbacks(Observable source, ValueAcceptor onNext, ValueAcceptor onError, TaskRunner onComplete) {
        ObjectUtils.requireNonNull(onNext, "onNext is null");
        ObjectUtils.requireNonNull(onError, "onError is null");
        ObjectUtils.requireNonNull(onComplete, "onComplete is null");
        subscribeBlocking(source, new ConsumerObserver(onNext, onError, onComplete, ObjectUtils.emptyConsumer));
    }

    /**
     * Returns the Java class of the type's classifier directly unless a1_2.e reports true for the
     * type. In that case the underlying type is taken from a class descriptor whose source is a
     * BoundaryRefreshCallback. The class is returned only if that underlying type exists, fails
     * a1_2.e and is not special per TypeHelper; otherwise the result is null.
     */
    public static final Class toJavaClassForType(y_2 type) {
        Class javaClass = toJavaClass(type.n0().d());
        if(javaClass == null) {
            return null;
        } else if(!a1_2.e(type)) {
            return javaClass;
        } else {
            Descriptor descriptor = type.n0().d();
            c0_2 underlyingType = null;
            ClassDescriptor classDescriptor = descriptor instanceof ClassDescriptor?(ClassDescriptor)descriptor:null;
            if(classDescriptor != null) {
                SourceElement source = classDescriptor.getSource();
                BoundaryRefreshCallback inlineSource = source instanceof BoundaryRefreshCallback?(BoundaryRefreshCallback)source:null;
                c0_2 sourceType;
                if(inlineSource != null) {
                    sourceType = (c0_2)inlineSource.type;
                } else {
                    sourceType = null;
                }

                underlyingType = sourceType;
            }

            if(underlyingType != null && !a1_2.e(underlyingType) && !TypeHelper.isSpecial(underlyingType)) {
                return javaClass;
            } else {
                return null;
            }
        }
    }

    /**
     * Only class descriptors accepted by TypeUtils.isSupportedClass map to a Java class;
     * everything else yields null. A supported class that cannot be resolved throws
     * KotlinReflectionInternalError naming the class and its class id.
     */
    public static final Class toJavaClass(ModeCallback declaration) {
        if(declaration instanceof ClassDescriptor && TypeUtils.isSupportedClass(declaration)) {
            ClassDescriptor classDescriptor = (ClassDescriptor)declaration;
            Class javaClass = ClassResolver.resolveClass(classDescriptor);
            if(javaClass == null) {
                throw new KotlinReflectionInternalError("Class object for the class " + classDescriptor.getName() + " cannot be found (classId=" + DeclarationUtils.getClassId((Descriptor)declaration) + ")");
            } else {
                return javaClass;
            }
        } else {
            return null;
        }
    }

    /**
     * Keeps only printable ASCII, codes 32 to 126, so "a\tb" becomes "ab". str must not be null.
     */
    public static String filterPrintable(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c > 31 && c < 127) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Maps an exception to a user-facing message. The order matters: UnknownHostException and
     * SocketTimeoutException are IOException subclasses, so they must be tested before the general
     * IOException case, and anything else gets the generic message.
     */
    public static final String networkErrorMessage(Exception exception) {
        if (exception instanceof UnknownHostException) {
            return "网络连接失败，请检查网络设置";
        }
        if (exception instanceof SocketTimeoutException) {
            return "网络请求超时，请稍后重试";
        }
        if (exception instanceof IOException) {
            return "网络异常，请检查网络后重试";
        }
        return "请求失败，请稍后重试";
    }

    /**
     * 首字母大写
     */
    public static String capitalize(String key) {
        if (key.length() > 0) {
            char[] chars = key.toCharArray();
            // Subtracting 32 maps ASCII 'a'..'z' to 'A'..'Z', so "key" becomes "Key". Other first
            // characters, including non-ASCII letters, are left as they are.
            if (chars[0] >= 'a' && chars[0] <= 'z') {
                chars[0] -= 32;
            }
            return new String(chars);
        }
        return "";
    }

    public static String intsToString(int[] ints) {
        StringBuilder sb = new StringBuilder();
        for (int i : ints) {
            // Each int is cast to char, so only its low 16 bits are kept.
            sb.append((char) i);
        }
        return sb.toString();
    }

    public static void reportMessageStat(Context context, String event, DataMessage message) {
        ArrayList list = new ArrayList<>();
        String packageName = context.getPackageName();
        // A null message yields a stat holding only the package name and event; otherwise the
        // message's type, ids and extras are copied in. The stat is reported as a one-element
        // list.
        list.add(message == null ? new MessageStat(packageName, event)
                : new MessageStat(message.getMessageType(), packageName, message.getGlobalId(), message.getTaskID(), event,
                null, message.getStatisticsExtra(), message.getDataExtra()));
        AppUtils2.reportStats(context, list);
    }

    public static final AnnotatedValue copyWithAnnotations(AnnotatedValue context, Annotations newAnnotations, ButtonInsetsListener owner, int flags, Lazy possibleSubtypes){
        Flags typeInfo = (Flags) context.flags;
        // A non-null owner gets a fresh AnnotatedExtension built from the context; a null owner
        // reuses the context's extension. The flags object is always shared with the context.
        Extension valueInfo = owner != null ? (Extension)(new AnnotatedExtension(context, newAnnotations, owner, flags)) : (Extension) context.extension;

        return new AnnotatedValue(typeInfo, valueInfo, possibleSubtypes);
    }

    /**
     * Bit 2 of flags drops the options, so the context's extension is reused. The lazy value uses
     * LazyThreadSafetyMode.NONE, which does no locking, so it should be read from one thread only.
     */
    public static AnnotatedValue copyWithDefaults(AnnotatedValue context, FunctionDescriptor declaration, ExtraOptions options, int flags) {
        return copyWithAnnotations(context, declaration, (flags & 2) != 0 ? null : options, 0,
                kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new Thunk(2, context, declaration)));
    }

    public static final AnnotatedValue copyWithAdditionalAnnotations(AnnotatedValue context, AnnotationSet annotations) {
        // An empty set returns the same instance rather than a copy.
        if (annotations.isEmpty()) {
            return context;
        }
        return new AnnotatedValue((Flags) context.flags, (Extension) context.extension,
                kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new Thunk(3, context, annotations)));
    }

    /**
     * Wraps the caller when the member, one of its parameters, its return type or its receiver needs inline class boxing.
     */
    public static final Caller wrapInlineCaller(Caller caller, CallableMember descriptor, boolean isDefault) {
        // The caller is returned unwrapped only when none of the four checks needs boxing. Bound
        // callers skip the receiver check.
        if (!(descriptor instanceof ParameterOwner) || !TypeUtils.isUnboxable(((ParameterItem) (ParameterOwner) descriptor).getUnderlying())) {
            boolean hasInlineParameter = false;
            Iterable parameters = (Iterable) descriptor.getValueParameters();
            for (Object parameter : parameters) {
                if (TypeUtils.requiresUnboxing(((ReceiverParameter) (ReceiverCallable) parameter).getType())) {
                    hasInlineParameter = true;
                    break;
                }
            }
            if (!hasInlineParameter) {
                y_2 returnType = descriptor.getReturnType();
                y_2 receiverType;
                if ((returnType == null || !TypeUtils.requiresUnboxing(returnType))
                        && (caller instanceof BoundCaller || (receiverType = getExtensionReceiverType(descriptor)) == null || !TypeUtils.requiresUnboxing(receiverType))) {
                    return caller;
                }
            }
        }
        return new DayKey(caller, descriptor, isDefault);
    }


    public static final Object unboxInlineValue(Object value, CallableMember descriptor){
        try{
        // The reflective unbox runs only when the descriptor is not an unboxable EntryQueue and
        // its receiver type maps to a Java class. Otherwise the value is returned unchanged.
        if (!(descriptor instanceof EntryQueue) || !TypeUtils.isUnboxable((DeclarationHolder) descriptor)) {
            y_2 valueClass;
            Class inlineClass;
            valueClass = getExtensionReceiverType(descriptor);
            if (valueClass != null) {
                inlineClass = toJavaClassForType(valueClass);
                if (inlineClass != null) {
                    Method method = getUnboxMethod(inlineClass, descriptor);
                    // Invokes the inline class's unbox-impl on the value, replacing it with the
                    // underlying representation.
                    value = method.invoke(value);
                }
            }
        }
        return value;
        }catch(Throwable e){
            // Any failure is rethrown unchanged, including reflection errors such as
            // InvocationTargetException.
            throw MediaUtils.rethrowUnchecked(e);
        }
    }

    /**
     * An extension receiver wins. A dispatch receiver's type is used directly only for property
     * accessors; other members use the default type of their containing class. The result is null
     * when there is no receiver or the container is not a class.
     */
    public static final y_2 getExtensionReceiverType(CallableMember descriptor){
        TypeHolder extensionReceiver = descriptor.getExtensionReceiver();
        TypeHolder dispatchReceiver = descriptor.getDispatchReceiver();
        if (extensionReceiver != null) {
            return  extensionReceiver.getType();
        } else if (dispatchReceiver != null) {
            if (descriptor instanceof PropertyAccessor) {
                return  dispatchReceiver.getType();
            } else {
                ModeCallback containingDeclaration = descriptor.getContainingDeclaration();
                ClassDescriptor classDescriptor = containingDeclaration instanceof ClassDescriptor ? (ClassDescriptor)containingDeclaration : null;
                return  classDescriptor != null ? classDescriptor.getDefaultType() : null;
            }
        } else {
            return null;
        }
    }

    public static final Method getUnboxMethod(Class inlineClass, CallableMember descriptor) {
        try {
            // A null parameter-type array is treated as none, so this finds the no-argument
            // unbox-impl declared on the class itself.
            return inlineClass.getDeclaredMethod("unbox-impl", null);
        } catch (NoSuchMethodException e) {
            throw new KotlinReflectionInternalError("No unbox method found in inline class: " + inlineClass + " (calling " + descriptor + ')');
        }
    }



    /**
     * 判定目标包是否存在
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // GET_ACTIVITIES also loads activity info, which is then unused. Only
            // NameNotFoundException maps to false; any other exception propagates.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            b.o("isExistPackage"
                    + " NameNotFoundException:" + e.getMessage());
            return false;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            // Any failure, including an unknown package, is logged and turns into null.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            b.e("getVersionName" + "--" + "Exception" + ":" + e.getMessage());
            return null;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            // Returns 0 on failure, which cannot be told apart from a real version code of 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            b.e("getVersionCode" + "--" + "Exception" + ":" + e.getMessage());
            return 0;
        }
    }

    /**
     * Linear, case-sensitive scan on attribute name only, ignoring namespace; the first match wins
     * and null means absent.
     */
    public static String getAttributeValue(XmlPullParser parser, String name) {
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static boolean isStartTag(XmlPullParser parser, String name) throws XmlPullParserException {
        // Event type 2 is XmlPullParser.START_TAG, and the tag name must match exactly.
        return parser.getEventType() == 2 && parser.getName().equals(name);
    }



    /**
     * Reads the channel string stored in the APK signing block under one entry id and decodes it
     * as UTF-8. It returns null when the APK path or file is missing, the file has no signing
     * block, the entry is absent or empty, or reading fails.
     */
    public static String getChannelFromApk(Context context) {
        String channel = null;
        String apk =  null;
        try{
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                apk =  applicationInfo.sourceDir;
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
        File sourceApkFile = new File(apk);

        if(sourceApkFile.exists() && sourceApkFile.isFile()){
            ByteBuffer apkSignatureSchemeV2Block = null;
            if (sourceApkFile.exists() && sourceApkFile.isFile()) {
                apkSignatureSchemeV2Block = null;
                if (sourceApkFile.exists() && sourceApkFile.isFile()) {
                    Map<Integer, ByteBuffer> apkSigningBlocksMap = null;
                    if (sourceApkFile.exists() && sourceApkFile.isFile()) {
                        try {
                            apkSigningBlocksMap = com.leon.channel.common.a_2.a(com.leon.channel.common.a_2.b(sourceApkFile));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ApkSignatureSchemeV2Verifier.SignatureNotFoundException e) {
                            // the APK has no signing block, so there is no channel
                        }
                    }
                    // id of the signing block entry that holds the channel
                    apkSignatureSchemeV2Block = apkSigningBlocksMap != null ? apkSigningBlocksMap.get(-2012129793) : null;
                }
            }

            byte[] channelsBytes = null;
            if (apkSignatureSchemeV2Block != null) {
                channelsBytes = apkSignatureSchemeV2Block.array();
                // arrayOffset is added because the buffer may view a region of a larger backing
                // array; the copy covers exactly position to limit. With arrayOffset 100, position
                // 0 and limit 20, bytes 100 to 119 are copied.
                channelsBytes = Arrays.copyOfRange(channelsBytes, apkSignatureSchemeV2Block.arrayOffset() + apkSignatureSchemeV2Block.position(), apkSignatureSchemeV2Block.arrayOffset() + apkSignatureSchemeV2Block.limit());
            }
            try {
                if (channelsBytes != null && channelsBytes.length > 0) {
                   channel = new String(channelsBytes, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Log.i("ChannelReaderUtil","getChannelByV2 , channel = "+channel);
        return channel;
    }

    public static final boolean isHardwareConfig(Bitmap.Config config) {

        // The SDK check comes first so Bitmap.Config.HARDWARE is referenced only on API 26 or
        // later, where it exists.
        return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE;
    }

    public static final int getBitmapByteSize(Bitmap bitmap) {

        // A recycled bitmap has no size, so this throws with its dimensions and config for
        // diagnosis.
        if(bitmap.isRecycled()) {
            StringBuilder message = (new StringBuilder()).append("Cannot obtain size for recycled bitmap: ").append(bitmap).append(" [").append(bitmap.getWidth()).append(" x ").append(bitmap.getHeight()).append("] + ");
            android.graphics.Bitmap.Config config = bitmap.getConfig();
            throw new IllegalStateException(message.append(config).toString());
        }
        try {
            int size = bitmap.getAllocationByteCount();
            return size;
        } catch (Exception e) {
            // Fallback estimate is width times height times bytes per pixel. ALPHA_8 is 1, RGB_565
            // and ARGB_4444 are 2, RGBA_F16 on API 26 or later is 8, and any other config, null
            // included, is 4; a 100x50 RGB_565 bitmap gives 10000.
            int pixels = bitmap.getWidth() * bitmap.getHeight();
            android.graphics.Bitmap.Config config = bitmap.getConfig();
            return pixels * (config == Bitmap.Config.ALPHA_8?1:(config != Bitmap.Config.RGB_565 && config != Bitmap.Config.ARGB_4444?(Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16?8:4):2));
        }
    }

    /**
     * Searches depth-first and returns the first TransformDrawable found. Wrappers are unwrapped
     * recursively and MultiDrawable layers are searched in index order; anything else yields null.
     */
    public static TransformDrawable unwrapDrawable(Drawable drawable) {

        if(drawable == null) {
            return null;
        } else if(drawable instanceof TransformDrawable) {
            return (TransformDrawable) drawable;
        } else if(drawable instanceof WrapperDrawable) {
            return unwrapDrawable(((WrapperDrawable)drawable).getDrawable());
        } else if(!(drawable instanceof MultiDrawable)) {
            return null;
        } else {
            int i = 0;

            for(int count = ((MultiDrawable)drawable).drawables.length; i < count; ++i) {
                Drawable layer = ((MultiDrawable)drawable).getDrawableAt(i);
                TransformDrawable found = unwrapDrawable(layer);
                if(found != null) {
                    return found;
                }
            }

            return null;
        }
    }

    public static final String formatDate(long timestamp) {
        String pattern = "yyyy-MM-dd";
        // A new formatter is built on each call. Locale.US keeps ASCII digits, while the device's
        // default time zone decides the calendar day, so 0 gives "1970-01-01" on a UTC device.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        Date date = new Date(timestamp);
        String result = dateFormat.format(date);
        return result;
    }

    public static final String formatAuthorName(WhiteNoiseScene scene){

        String title = scene.title;
        String shortTitle = scene.shortTitle;

        String trim = util.StringUtilsKt.trim(title).toString();
        String trim2 =util.StringUtilsKt.trim(shortTitle).toString();
        if(trim2 == null) {
            trim2 = "";
        }

        // The short title is used only when it is non-empty and differs from the trimmed title. It
        // is then joined to the title through LogMessageBuilder.joinWith with a middle dot, or
        // used alone when the title is empty.
        if(trim2.length() != 0 && !trim2.equals(trim)) {
            return trim.length() == 0?trim2:LogMessageBuilder.joinWith(trim, "·", trim2);
        } else {
            return trim;
        }
    }

    /**
     * Deletes children before the directory, because a non-empty directory cannot be deleted.
     * Child results are ignored, so the return value only tells whether root itself was removed,
     * and it is false if any child remained.
     */
    public static boolean deleteRecursively(File root) {
        if (root.isDirectory()) {
            File[] children = root.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return root.delete();
    }

    public static final int ZERO_H=0;

}
