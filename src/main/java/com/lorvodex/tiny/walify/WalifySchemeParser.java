/*
 * Turns incoming callback addresses into calls on a CaptchaResultListener. A plain string goes
 * through onScheme(String): if it matches a pattern, it is parsed straight into JSON. A Uri goes
 * through onScheme(Uri) and then handleUri, which pulls one query value, decodes it and parses it
 * as JSON. Both routes end in handleJson, which reads a type field, picks a branch and fires one
 * notify method. The only mutable state is the retryCount and succeeded fields. notifyFailed and
 * notifyClose read them, so their values depend on which messages arrived earlier on the same
 * instance.
 */
package com.lorvodex.tiny.walify;

import android.net.Uri;

import com.lorvodex.tiny.internal.ByteCombiner;
import com.lorvodex.tiny.internal.CarouselAnimationEffect;
import com.lorvodex.tiny.internal.FirstStoneState;
import com.lorvodex.tiny.internal.Invoker;
import com.lorvodex.tiny.internal.LayoutChangeListener;
import com.lorvodex.tiny.internal.MessageCodec;
import com.lorvodex.tiny.internal.QueueItem;
import com.lorvodex.tiny.internal.ResponseDecoder;
import com.lorvodex.tiny.internal.Secrets;
import com.lorvodex.tiny.internal.StringMethods;
import com.lorvodex.tiny.internal.TextBuilder;
import com.lorvodex.tiny.walify.data.ConfirmResult;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one listener and one scheme string. Its retry counter and success flag build
 * up over every message it handles and are never reset.
 */
public class WalifySchemeParser {

    /**
     * May be null; every notify method checks it and silently does nothing when it is absent.
     */
    public final CaptchaResultListener listener;
    /**
     * Only notifyFailed raises this, and it does so before calling onFailed, so the first failure
     * reports 1. getRetry exposes the same value.
     */
    public int retryCount = 0;
    /**
     * Set to true only by the success branch of handleJson. notifyClose passes it on, so a close
     * that arrives after a success reports true.
     */
    public boolean succeeded = false;
    // Key of the nested JSON object that carries the message body.
    public static final String BODY_KEY;
    /**
     * Used only as the first argument of onError, so the listener can tell which scheme an error
     * came from.
     */
    public final String scheme;

    static {
        // The class-load initializer builds BODY_KEY once. Every string literal in this class is
        // produced the same way: bytes from Secrets.combiner are changed in place at fixed indices
        // and then read as UTF-8.
        Charset latin1 = StandardCharsets.ISO_8859_1;
        byte[] encoded = "".getBytes(latin1);
        byte[] key = "".getBytes(latin1);
        byte[] chars = Secrets.combiner.combine(encoded, key);
        int b2 = chars[2] & 0xff;
        // Masking with 0xff before shifting stops the sign bit from spreading. (b >>> 2 | b << 6)
        // cast to byte rotates the 8 bits right by two, so 0x05 gives 0x01 | 0x140 = 0x141, which
        // narrows to 0x41.
        chars[2] = (byte) (b2 >>> 2 | b2 << 6);
        chars[3] ^= 0xf;
        // Compound assignment narrows the result back to byte, so only the low eight bits of the
        // constant (0xb8) have any effect.
        chars[4] ^= 0xffffffb8;
        int b6 = chars[6] & 0xff;
        chars[6] = (byte) (b6 >>> 6 | b6 << 2);
        chars[1] -= 13;
        chars[0] -= 15;
        chars[5] ^= 0x7f;
        Charset utf8 = StandardCharsets.UTF_8;
        BODY_KEY = new String(chars, utf8);
    }

    public WalifySchemeParser(String scheme, CaptchaResultListener listener) {
        this.scheme = scheme;
        this.listener = listener;
    }

    /**
     * Returns true only when url is non-null and StringMethods.matcher accepts it; the message has
     * then already been handled. Any failure in parsing or in handleJson, including an unknown
     * message type, is rethrown to the caller unchecked rather than reported through notifyError.
     */
    public boolean onScheme(String url) {
        try {
            if (url != null) {
                // The matcher takes its pattern argument in a one-element array built here.
                Object[] args = new Object[1];
                Charset latin1 = StandardCharsets.ISO_8859_1;
                byte[] encoded = "".getBytes(latin1);
                byte[] key = "".getBytes(latin1);
                byte[] chars = Secrets.combiner.combine(encoded, key);
                int b7 = chars[7] & 0xff;
                chars[7] = (byte) (b7 >>> 4 | b7 << 4);
                chars[0] ^= 0x77;
                chars[1] ^= 0x49;
                chars[6] += 119;
                int b8 = chars[8] & 0xff;
                chars[8] = (byte) (b8 >>> 2 | b8 << 6);
                chars[2] ^= 0xffffff83;
                chars[3] ^= 0xf;
                chars[4] -= 73;
                chars[5] -= 15;
                Charset utf8 = StandardCharsets.UTF_8;
                args[0] = new String(chars, utf8);
                if (StringMethods.matcher.invoke(url, args).booleanValue()) {
                    // Parsing and dispatch happen before true is returned, so true always means
                    // the listener has already been called.
                    handleJson(CarouselAnimationEffect.jsonParser.invoke(url));
                    return true;
                }
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compares the value schemeReader takes from the Uri with a built string. Only on a match is
     * the Uri handled, and then true is returned. handleUri catches every Throwable inside its
     * body and reports it as an error, so that this path, unlike the string one, normally ends in
     * a listener call instead of an exception.
     */
    public boolean onScheme(Uri url) {
        try {
            if (url != null) {
                String param = CarouselAnimationEffect.schemeReader.invoke(url);
                Charset latin1 = StandardCharsets.ISO_8859_1;
                byte[] encoded = "".getBytes(latin1);
                byte[] key = "".getBytes(latin1);
                byte[] chars = Secrets.combiner.combine(encoded, key);
                chars[0] ^= 0x4f;
                chars[1] ^= 0x16;
                chars[4] += 76;
                chars[3] += 81;
                int b2 = chars[2] & 0xff;
                chars[2] = (byte) (b2 >>> 3 | b2 << 5);
                int b5 = chars[5] & 0xff;
                chars[5] = (byte) (b5 >>> 5 | b5 << 3);
                Charset utf8 = StandardCharsets.UTF_8;
                if (QueueItem.matches(param, new String(chars, utf8))) {
                    handleUri(url);
                    return true;
                }
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the type string from jsonObject and selects a branch. That branch pulls its fields
     * from the nested BODY_KEY object and calls exactly one notify method before returning. A
     * missing or blank type, or a type no branch accepts, ends in a JSONException.
     */
    public final void handleJson(JSONObject jsonObject) throws JSONException {
        try {
            // Starts as null so that a JSONException from the lookup, which the empty catch
            // swallows, reaches the blank check below instead of escaping.
            String json = null;
            try {
                Charset latin1 = StandardCharsets.ISO_8859_1;
                byte[] encoded = "".getBytes(latin1);
                byte[] key = "".getBytes(latin1);
                byte[] chars = Secrets.combiner.combine(encoded, key);
                int b3 = chars[3] & 0xff;
                chars[3] = (byte) (b3 >>> 2 | b3 << 6);
                int b2 = chars[2] & 0xff;
                chars[2] = (byte) (b2 >>> 2 | b2 << 6);
                chars[5] ^= 0xffffffb2;
                chars[4] ^= 0xfffffffa;
                chars[1] += 114;
                chars[0] -= 4;
                Charset utf8 = StandardCharsets.UTF_8;
                json = LayoutChangeListener.getString(jsonObject, new String(chars, utf8));
            } catch (JSONException ignored) {
            }

            // A null or blank type cannot be dispatched, so it fails at once with a fixed message.
            if (QueueItem.isBlank(json)) {
                Charset latin1 = StandardCharsets.ISO_8859_1;
                byte[] encoded = ""
                        .getBytes(latin1);
                byte[] key = "".getBytes(latin1);
                byte[] chars = Secrets.combiner.combine(encoded, key);
                // The loop assumes the combined array holds at least 23 bytes; a shorter one would
                // raise ArrayIndexOutOfBoundsException before any JSONException is built.
                for (int i = 0; i < 23; i++) {
                    chars[i] ^= 0x36;
                }
                Charset utf8 = StandardCharsets.UTF_8;
                String message = new String(chars, utf8);
                throw new JSONException(message);
            }

            // keyOf only narrows the choice. Each case acts only if MessageCodec.matches also
            // accepts the full type string. On a mismatch the case breaks, and the message falls
            // through to the unknown-type error after the switch.
            switch (MessageCodec.keyOf(json)) {
                case -1351896231: {
                    Charset latin1 = StandardCharsets.ISO_8859_1;
                    byte[] encoded = "".getBytes(latin1);
                    byte[] key = "".getBytes(latin1);
                    byte[] typeBytes = Secrets.combiner.combine(encoded, key);
                    typeBytes[5] ^= 0x2e;
                    typeBytes[3] ^= 0x75;
                    typeBytes[2] -= 118;
                    typeBytes[1] += 88;
                    int b6 = typeBytes[6] & 0xff;
                    typeBytes[6] = (byte) (b6 >>> 5 | b6 << 3);
                    int b0 = typeBytes[0] & 0xff;
                    typeBytes[0] = (byte) (b0 >>> 1 | b0 << 7);
                    typeBytes[4] ^= 0x76;
                    Charset utf8 = StandardCharsets.UTF_8;
                    if (MessageCodec.matches(json, new String(typeBytes, utf8))) {
                        // This branch reads no body; the close callback gets only the current
                        // succeeded flag.
                        notifyClose();
                        return;
                    }
                    break;
                }
                case -1349867671: {
                    Charset latin1 = StandardCharsets.ISO_8859_1;
                    byte[] encoded = "".getBytes(latin1);
                    byte[] key = "".getBytes(latin1);
                    ByteCombiner combiner = Secrets.combiner;
                    byte[] typeBytes = combiner.combine(encoded, key);
                    typeBytes[3] += 97;
                    typeBytes[4] ^= 0x1b;
                    int b6 = typeBytes[6] & 0xff;
                    typeBytes[6] = (byte) (b6 << 1 | b6 >>> 7);
                    typeBytes[2] ^= 0xffffff9f;
                    int b1 = typeBytes[1] & 0xff;
                    typeBytes[1] = (byte) (b1 << 4 | b1 >>> 4);
                    typeBytes[0] -= 87;
                    typeBytes[5] ^= 0x18;
                    Charset utf8 = StandardCharsets.UTF_8;
                    if (MessageCodec.matches(json, new String(typeBytes, utf8))) {
                        // All body-reading branches read the nested object under BODY_KEY. If it
                        // is missing, the resulting exception leaves through the outer catch.
                        JSONObject body = LayoutChangeListener.getObject(jsonObject, WalifySchemeParser.BODY_KEY);
                        byte[] fieldBytes = combiner.combine("".getBytes(latin1), "".getBytes(latin1));
                        fieldBytes[2] ^= 0xffffffdd;
                        fieldBytes[1] ^= 0x6d;
                        fieldBytes[0] -= 21;
                        String message = LayoutChangeListener.getString(body, new String(fieldBytes, utf8));
                        Object[] args = new Object[2];
                        byte[] codeFieldBytes = combiner.combine("".getBytes(latin1), "".getBytes(latin1));
                        codeFieldBytes[0] ^= 0x78;
                        codeFieldBytes[3] ^= 0xffffff92;
                        codeFieldBytes[2] -= 75;
                        codeFieldBytes[1] -= 122;
                        args[0] = new String(codeFieldBytes, utf8);
                        // args pairs the code field name with ConfirmResult.UNKNOWN_ERROR.code.
                        // Whatever integer intExtractor returns becomes the code sent to
                        // notifyError, together with the message read just above.
                        int code = ConfirmResult.UNKNOWN_ERROR.code;
                        Invoker<Integer> intExtractor = LayoutChangeListener.intExtractor;
                        args[1] = code;
                        notifyError(message, intExtractor.invoke(body, args).intValue());
                        return;
                    }
                    break;
                }
                case -1338265852: {
                    Charset latin1 = StandardCharsets.ISO_8859_1;
                    byte[] encoded = "".getBytes(latin1);
                    byte[] key = "".getBytes(latin1);
                    ByteCombiner combiner = Secrets.combiner;
                    byte[] typeBytes = combiner.combine(encoded, key);
                    typeBytes[3] ^= 0xffffffa6;
                    typeBytes[5] += 16;
                    int b1 = typeBytes[1] & 0xff;
                    typeBytes[1] = (byte) (b1 << 3 | b1 >>> 5);
                    typeBytes[0] -= 58;
                    int b4 = typeBytes[4] & 0xff;
                    typeBytes[4] = (byte) (b4 << 1 | b4 >>> 7);
                    typeBytes[2] ^= 0x63;
                    typeBytes[6] ^= 0xfffffff0;
                    Charset utf8 = StandardCharsets.UTF_8;
                    if (MessageCodec.matches(json, new String(typeBytes, utf8))) {
                        JSONObject body = LayoutChangeListener.getObject(jsonObject, WalifySchemeParser.BODY_KEY);
                        Object[] args = new Object[1];
                        byte[] fieldBytes = combiner.combine("".getBytes(latin1), "".getBytes(latin1));
                        fieldBytes[0] ^= 0x34;
                        fieldBytes[2] -= 31;
                        fieldBytes[3] ^= 0xffffffd3;
                        fieldBytes[1] -= 5;
                        args[0] = new String(fieldBytes, utf8);
                        // The single string read from the body by stringExtractor is handed to
                        // onReady unchanged.
                        notifyReady(LayoutChangeListener.stringExtractor.invoke(body, args));
                        return;
                    }
                    break;
                }
                case -1013260401: {
                    Charset latin1 = StandardCharsets.ISO_8859_1;
                    byte[] encoded = "".getBytes(latin1);
                    byte[] key = "".getBytes(latin1);
                    byte[] typeBytes = Secrets.combiner.combine(encoded, key);
                    typeBytes[4] ^= 0x7a;
                    typeBytes[3] += 55;
                    int b0 = typeBytes[0] & 0xff;
                    typeBytes[0] = (byte) (b0 >>> 1 | b0 << 7);
                    typeBytes[2] ^= 0xfffffff2;
                    typeBytes[1] += 109;
                    int b5 = typeBytes[5] & 0xff;
                    typeBytes[5] = (byte) (b5 >>> 3 | b5 << 5);
                    Charset utf8 = StandardCharsets.UTF_8;
                    if (MessageCodec.matches(json, new String(typeBytes, utf8))) {
                        // Init carries no payload, so it needs no body lookup.
                        notifyInit();
                        return;
                    }
                    break;
                }
                case -530890460: {
                    Charset latin1 = StandardCharsets.ISO_8859_1;
                    byte[] encoded = "".getBytes(latin1);
                    byte[] key = "".getBytes(latin1);
                    ByteCombiner combiner = Secrets.combiner;
                    byte[] typeBytes = combiner.combine(encoded, key);
                    typeBytes[6] += 76;
                    int b5 = typeBytes[5] & 0xff;
                    typeBytes[5] = (byte) (b5 << 2 | b5 >>> 6);
                    typeBytes[8] ^= 0xffffff92;
                    int b1 = typeBytes[1] & 0xff;
                    typeBytes[1] = (byte) (b1 << 7 | b1 >>> 1);
                    typeBytes[2] += 110;
                    typeBytes[4] += 16;
                    typeBytes[3] ^= 5;
                    typeBytes[7] ^= 0x4c;
                    typeBytes[0] ^= 0xfffffff0;
                    Charset utf8 = StandardCharsets.UTF_8;
                    if (MessageCodec.matches(json, new String(typeBytes, utf8))) {
                        // The flag is set before the body is read or the listener is called. So
                        // even if the body lookup or onSuccess throws, a later close still reports
                        // success.
                        this.succeeded = true;
                        JSONObject body = LayoutChangeListener.getObject(jsonObject, WalifySchemeParser.BODY_KEY);
                        byte[] fieldBytes = combiner.combine("".getBytes(latin1), "".getBytes(latin1));
                        fieldBytes[1] += 114;
                        fieldBytes[2] ^= 0x66;
                        fieldBytes[0] ^= 0x56;
                        notifySuccess(LayoutChangeListener.getString(body, new String(fieldBytes, utf8)));
                        return;
                    }
                    break;
                }
                case 1116433148: {
                    Charset latin1 = StandardCharsets.ISO_8859_1;
                    byte[] encoded = "".getBytes(latin1);
                    byte[] key = "".getBytes(latin1);
                    ByteCombiner combiner = Secrets.combiner;
                    byte[] typeBytes = combiner.combine(encoded, key);
                    typeBytes[2] ^= 0x5f;
                    typeBytes[0] -= 35;
                    typeBytes[1] ^= 0x2b;
                    typeBytes[7] -= 84;
                    int b4 = typeBytes[4] & 0xff;
                    typeBytes[4] = (byte) (b4 << 6 | b4 >>> 2);
                    int b5 = typeBytes[5] & 0xff;
                    typeBytes[5] = (byte) (b5 << 6 | b5 >>> 2);
                    typeBytes[6] ^= 0x23;
                    typeBytes[3] ^= 0xffffffac;
                    Charset utf8 = StandardCharsets.UTF_8;
                    if (MessageCodec.matches(json, new String(typeBytes, utf8))) {
                        JSONObject body = LayoutChangeListener.getObject(jsonObject, WalifySchemeParser.BODY_KEY);
                        byte[] fieldBytes = combiner.combine("".getBytes(latin1), "".getBytes(latin1));
                        fieldBytes[1] -= 84;
                        fieldBytes[2] ^= 0x63;
                        fieldBytes[0] ^= 0xffffffd7;
                        // Goes through notifyFailed, so every failed message raises retryCount by
                        // one, whether or not a listener is set.
                        notifyFailed(LayoutChangeListener.getString(body, new String(fieldBytes, utf8)));
                        return;
                    }
                    break;
                }
                // Keys that no case lists take the same path as a case whose full-string check
                // failed.
                default:
                    break;
            }
            // Builds the unknown-type message by appending a fixed prefix and then the type
            // string, and runs the result through MessageCodec.decode. It is thrown as a
            // JSONException, which the outer catch passes on unchanged.
            StringBuilder builder = new StringBuilder();
            Charset latin1 = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(latin1);
            byte[] key = "".getBytes(latin1);
            byte[] chars = Secrets.combiner.combine(encoded, key);
            chars[0] ^= 0xffffffa4;
            chars[7] ^= 0xffffff9d;
            int b4 = chars[4] & 0xff;
            chars[4] = (byte) (b4 >>> 2 | b4 << 6);
            int b2 = chars[2] & 0xff;
            chars[2] = (byte) (b2 >>> 2 | b2 << 6);
            int b11 = chars[11] & 0xff;
            chars[11] = (byte) (b11 >>> 4 | b11 << 4);
            chars[14] ^= 0xffffffc5;
            chars[9] += 92;
            chars[1] ^= 0xb;
            chars[5] += 59;
            int b8 = chars[8] & 0xff;
            chars[8] = (byte) (b8 >>> 7 | b8 << 1);
            chars[13] ^= 0xffffffa4;
            chars[10] ^= 0xffffff9d;
            chars[3] += 59;
            chars[12] += 11;
            chars[6] -= 99;
            Charset utf8 = StandardCharsets.UTF_8;
            String message = MessageCodec.decode(TextBuilder.append(TextBuilder.append(builder, new String(chars, utf8)), json));
            throw new JSONException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads one query value from the Uri, using a name built here, and passes it through
     * ResponseDecoder before parsing it. Every failure on the way is turned into a single error
     * callback, so nothing escapes to the caller.
     */
    public final void handleUri(Uri uri) {
        try {
            Object[] args = new Object[1];
            Charset latin1 = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(latin1);
            byte[] key = "".getBytes(latin1);
            byte[] chars = Secrets.combiner.combine(encoded, key);
            chars[1] -= 60;
            chars[2] ^= 0xfffffff0;
            chars[0] ^= 0xffffffc8;
            chars[3] -= 61;
            Charset utf8 = StandardCharsets.UTF_8;
            args[0] = new String(chars, utf8);
            String paramsStr = (String) CarouselAnimationEffect.bubbleDeleteApi.invoke(uri, args);
            paramsStr = (String) ResponseDecoder.decode(paramsStr);
            // Malformed decoded text makes this constructor throw, and the catch below reports it.
            JSONObject params = new JSONObject(paramsStr);
            handleJson(params);
        } catch (Throwable ex) {
            StringBuilder builder = new StringBuilder();
            Charset latin1 = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(latin1);
            byte[] key = "".getBytes(latin1);
            ByteCombiner combiner = Secrets.combiner;
            byte[] chars = combiner.combine(encoded, key);
            chars[0] ^= 0x12;
            Charset utf8 = StandardCharsets.UTF_8;
            // The error message is a fixed prefix, then the Uri, then a separator, then the full
            // stack trace of the failure, all passed through MessageCodec.decode.
            StringBuilder prefix = TextBuilder.append(TextBuilder.append(builder, new String(chars, utf8)), uri);
            byte[] separator = combiner.combine("".getBytes(latin1), "".getBytes(latin1));
            separator[1] ^= 0xffffffbf;
            separator[0] ^= 0xffffffe4;
            notifyError(MessageCodec.decode(TextBuilder.append(TextBuilder.append(prefix, new String(separator, utf8)), FirstStoneState.stackTraceOf(ex))),
                    ConfirmResult.SCHEME_ERROR);
        }
    }

    /**
     * This and every other notify method check the listener for null, so events are simply dropped
     * when none is set.
     */
    public void notifyInit() {
        if (listener != null) {
            listener.onInit();
        }
    }

    public void notifyClose() {
        if (listener != null) {
            listener.onClose(succeeded);
        }
    }

    public void notifySuccess(String data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    /**
     * The counter goes up before the null check, so failures are counted even when there is no
     * listener to tell. The updated value is the one passed to onFailed.
     */
    public void notifyFailed(String message) {
        int retryCount = ++this.retryCount;
        if (listener != null) {
            listener.onFailed(message, retryCount);
        }
    }

    /**
     * Converts the enum to its numeric code so that both overloads reach the listener the same
     * way.
     */
    public void notifyError(String message, ConfirmResult result) {
        notifyError(message, result.code);
    }

    /**
     * Adds the scheme given at construction, so the listener can tell which handler raised the
     * error.
     */
    public void notifyError(String message, int errorCode) {
        if (listener != null) {
            listener.onError(scheme, message, errorCode);
        }
    }

    public void notifyReady(String message) {
        if (listener != null) {
            listener.onReady(message);
        }
    }

    /**
     * Counts every failed message handled so far by this instance; no shown code resets it.
     */
    public int getRetry() {
        return retryCount;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(x); the
        // method never returns normally.
        throw (T) thrown;
    }
}
