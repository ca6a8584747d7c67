/*
 * Gathers stateless static helpers: string builders that join prefixes, numbers and suffixes, hash
 * steps that fold a float, long or boolean into a running hash, a protobuf message type lookup, a
 * map field iterator, a Compose store-then-apply step, an error logger and a single-provider
 * iterator. Two instance methods act as entry points, one rebuilding a track-selection override
 * from a Bundle and one starting the upload flow.
 */
package androidx.activity;

import action.Action;

import android.os.Bundle;
import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.LayoutNode;
import androidx.media3.common.Bundleable;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.protobuf.MapField;
import com.umeng.commonsdk.debug.UMLogUtils;
import com.lorvodex.uploader.api.internal.UploaderFlow;
import com.zeus.zeusengine.ZeusMessage;

import kotlin.jvm.functions.Function2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import service.ServiceProvider;

import ui.MergeMessagesContinuation;

import com.google.protobuf.Internal;

public final class a_2 implements Action, Bundleable.Creator {

	/**
	 * For example f("id=", 5, ";") yields "id=5;".
	 */
	public static String f(String prefix, int value, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix).toString();
	}

	/**
	 * The index must lie within the descriptor's message type list, or the list lookup throws.
	 */
	public static Object e(int index) {
		return ZeusMessage.getDescriptor().getMessageTypes().get(index);
	}

	public static String g(String prefix, int first, String middle, int second, String suffix) {
		return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
	}

	public static String h(String prefix, Class type) {
		return new StringBuilder(prefix).append(type).toString();
	}

	public static String i(String first, String second, String third, String fourth) {
		return new StringBuilder(first).append(second).append(third).append(fourth).toString();
	}

	/**
	 * Appends to the caller's builder, so that builder still holds the added text after the call.
	 */
	public static String j(String path, StringBuilder builder) {
		return builder.append(UMLogUtils.makeUrl(path)).toString();
	}

	public static String k(StringBuilder builder, int value, char suffix) {
		return builder.append(value).append(suffix).toString();
	}

	public static String l(StringBuilder builder, String first, String second, String third) {
		return builder.append(first).append(second).append(third).toString();
	}

	/**
	 * Returns the builder unfinished so callers can keep appending before calling toString.
	 */
	public static StringBuilder m(String first, String second, String third, String fourth, String fifth) {
		return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
	}

	public static Iterator o(MapField field) {
		return field.getMap().entrySet().iterator();
	}

	/**
	 * The remembered value is stored before apply runs the block.
	 */
	public static void p(int value, Composer composer, int applyValue, Function2 block) {
		composer.updateRememberedValue(value);
		composer.apply(applyValue, block);
	}

	/**
	 * The error's text follows the message with no separator and is logged at error level under
	 * the given tag.
	 */
	public static void q(String message, Throwable error, String tag) {
		Log.e(tag, new StringBuilder(message).append(error).toString());
	}

	/**
	 * One step of a field-by-field hash that adds the field's hash and then multiplies; a(0.0f, 7,
	 * 31) gives (0 + 7) * 31 = 217, and int overflow wraps silently.
	 */
	public static int a(float value, int hash, int multiplier) {
		return (Float.hashCode(value) + hash) * multiplier;
	}

	public static int b(long value, int hash, int multiplier) {
		return (Internal.b(value) + hash) * multiplier;
	}

	public static int d(boolean value, int hash, int multiplier) {
		return (Internal.a(value) + hash) * multiplier;
	}

	public static int c(LayoutNode node) {
		return node.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release();
	}

	/**
	 * Any failure while creating the provider is rethrown as ServiceConfigurationError, carrying
	 * the original message and cause.
	 */
	public static Iterator n() {
		try {
			return Arrays.asList(new ServiceProvider[]{new MergeMessagesContinuation()}).iterator();
		} catch (Throwable e) {
			throw new ServiceConfigurationError(e.getMessage(), e);
		}
	}

	@Override
	public Bundleable fromBundle(Bundle bundle) {
		return DefaultTrackSelector.SelectionOverride.a(bundle);
	}

	@Override
	public void run() {
		UploaderFlow.execute();
	}
}
