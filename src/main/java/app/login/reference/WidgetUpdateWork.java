/*
 * Runs one of six short background jobs as a Kotlin suspend lambda that takes a coroutine scope;
 * the integer in $widgetId picks the job. Selector 0 asks the music manager to maybe start
 * playback. Selectors 1, 2 and 4, and any value not matched, refresh the calendar, daily, PrivaRex
 * or week widgets for every id registered to their provider. Selector 3 loads up to 2000 recent
 * gallery images. invoke builds a fresh instance through create and runs invokeSuspend at once; no
 * branch suspends, so each result comes back directly.
 */
package app.login.reference;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.calendar.CalendarWidgetUpdater;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.privarex.PrivaRexWidgets;
import app.widget.mindfulness.WeekWidgetUpdater;

import chat.imagepreview.GalleryMediaItem;

import kotlin.collections.EmptyList;
import collections.builders.ListBuilder;

import com.soltarex.somo.basework.common.music.BackgroundMusicEntryPoint;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.history.mindfulness.widget.calendar.MindfulnessCalendarWidgetProvider;
import com.soltarex.somo.feature.history.mindfulness.widget.dailysign.StaticDailyWidgetProvider;
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexWidgetProvider;
import com.soltarex.somo.feature.history.mindfulness.widget.weekmindfulness.WeekMindfulnessWidgetProvider;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.Closeable;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import sync.UpdateLock;

import widget.daily.StaticDailyWidgetUpdater;

public final class WidgetUpdateWork extends SuspendLambda implements Function2 {
    /**
     * Selects the job rather than naming a widget: 0 to 4 each pick their own branch, and any
     * other value runs the week widget refresh.
     */
    public final int $widgetId;
    /**
     * Used to reach the application, the widget manager and the content resolver.
     */
    public final Context $appContext;

    /**
     * Arity 2 matches the scope and continuation that invoke receives.
     */
    public WidgetUpdateWork(Context context, Continuation continuation, int i) {
        super(2, continuation);
        this.$widgetId = i;
        this.$appContext = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the selector into a new instance bound to the given completion. Any selector
        // above 4 or below 0 becomes 5, which reaches the same default branch.
        switch (this.$widgetId) {
            case 0:
                return new WidgetUpdateWork(this.$appContext, completion, 0);
            case 1:
                return new WidgetUpdateWork(this.$appContext, completion, 1);
            case 2:
                return new WidgetUpdateWork(this.$appContext, completion, 2);
            case 3:
                return new WidgetUpdateWork(this.$appContext, completion, 3);
            case 4:
                return new WidgetUpdateWork(this.$appContext, completion, 4);
            default:
                return new WidgetUpdateWork(this.$appContext, completion, 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$widgetId;
        CoroutineScope p1 = (CoroutineScope) obj;
        Continuation p2 = (Continuation) obj2;
        // For every selector except 3, the value from invokeSuspend is dropped and Unit returned.
        // Selector 3 returns the image list itself.
        switch (i) {
            case 0:
                WidgetUpdateWork supendContinuationCreate = (WidgetUpdateWork) create(p1, p2);
                Unit unit = Unit.INSTANCE;
                supendContinuationCreate.invokeSuspend(unit);
                return unit;
            case 1:
                WidgetUpdateWork supendContinuationCreate2 = (WidgetUpdateWork) create(p1, p2);
                Unit unit2 = Unit.INSTANCE;
                supendContinuationCreate2.invokeSuspend(unit2);
                return unit2;
            case 2:
                WidgetUpdateWork supendContinuationCreate3 = (WidgetUpdateWork) create(p1, p2);
                Unit unit3 = Unit.INSTANCE;
                supendContinuationCreate3.invokeSuspend(unit3);
                return unit3;
            case 3:
                return ((WidgetUpdateWork) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                WidgetUpdateWork supendContinuationCreate4 = (WidgetUpdateWork) create(p1, p2);
                Unit unit4 = Unit.INSTANCE;
                supendContinuationCreate4.invokeSuspend(unit4);
                return unit4;
            default:
                WidgetUpdateWork supendContinuationCreate5 = (WidgetUpdateWork) create(p1, p2);
                Unit unit5 = Unit.INSTANCE;
                supendContinuationCreate5.invokeSuspend(unit5);
                return unit5;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.$widgetId;
        Unit unit = Unit.INSTANCE;
        Context context2 = this.$appContext;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Each branch first rethrows a failure passed in as the resumed value.
                kotlin.ResultKt.throwOnFailure(obj);
                // The entry point is looked up from the application object obtained through
                // getApplicationContext.
                Object objS = android.support.v4.media.b.s((Application) context2.getApplicationContext(), BackgroundMusicEntryPoint.class);
                BackgroundMusicEntryPoint backgroundMusicEntryPoint = (BackgroundMusicEntryPoint) objS;
                backgroundMusicEntryPoint.musicManager().maybeAutoPlay();
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                UpdateLock updateLock = CalendarWidgetUpdater.updateLock;
                // A null manager skips the refresh and still returns Unit; otherwise only ids
                // bound to MindfulnessCalendarWidgetProvider are refreshed.
                AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context2);
                if (appWidgetManager2 != null) {
                    CalendarWidgetUpdater.updateWidgets(context2, appWidgetManager2, appWidgetManager2.getAppWidgetIds(new ComponentName(context2, (Class<?>) MindfulnessCalendarWidgetProvider.class)));
                }
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                UpdateLock updateLock2 = StaticDailyWidgetUpdater.updateLock;
                AppWidgetManager appWidgetManager3 = AppWidgetManager.getInstance(context2);
                if (appWidgetManager3 != null) {
                    // Same flow as the calendar job, using the daily widget's provider and
                    // updater.
                    StaticDailyWidgetUpdater.updateWidgets(context2, appWidgetManager3, appWidgetManager3.getAppWidgetIds(new ComponentName(context2, (Class<?>) StaticDailyWidgetProvider.class)));
                }
                return unit;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Object list = EmptyList.INSTANCE;
                // From API 29 the external volume URI is requested by name; older releases use the
                // fixed external content URI.
                Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Images.Media.getContentUri("external") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] strArr = {"_id", "_data"};
                try {
                    // Only the id and file path columns are read, newest first by date_added; a
                    // null cursor returns the empty list.
                    Cursor query = context2.getContentResolver().query(uri, strArr, null, null, "date_added DESC");
                    if (query == null) {
                        return list;
                    }
                    Closeable closeableB = query;
                    ListBuilder result;
                    try {
                        Cursor cursor = (Cursor) closeableB;
                        // getColumnIndexOrThrow throws if a column is absent; that reaches the
                        // outer catch, which logs and returns the empty list.
                        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
                        int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("_data");
                        ListBuilder listBuilderM = android.support.v4.media.b.m();
                        int i2 = 0;
                        // The loop stops at the cursor's end or once 2000 items are kept. Rows
                        // with a null or empty path are skipped and do not count. Example: if 100
                        // of the first 2100 rows have no path, the loop stops after row 2100
                        // holding 2000 items.
                        while (cursor.moveToNext() && i2 < 2000) {
                            long j = cursor.getLong(columnIndexOrThrow);
                            String string = cursor.getString(columnIndexOrThrow2);
                            if (string != null && string.length() != 0) {
                                // The content URI is the query URI with the row id added as the
                                // last path segment; it is stored with the id and file path.
                                Uri uriWithAppendedId = ContentUris.withAppendedId(uri, j);
                                listBuilderM.add(new GalleryMediaItem(j, uriWithAppendedId, string));
                                i2++;
                            }
                        }
                        result = android.support.v4.media.b.g(listBuilderM);
                    } catch (Throwable th) {
                        // close the cursor while keeping the original failure
                        kotlin.io.CloseableKt.closeFinally(closeableB, th);
                        throw th;
                    }
                    // On the normal path the cursor is closed here, after the list is finished.
                    closeableB.close();
                    return result;
                } catch (Throwable th) {
                    // Failures inside this try, while querying, reading or closing, reach the
                    // caller as an empty list rather than an exception.
                    SomoLog somoLog = SomoLog.INSTANCE;
                    somoLog.e("GalleryThumbAdapter", "loadRecentImages failed: " + th.getMessage(), th);
                    return list;
                }
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                UpdateLock updateLock3 = PrivaRexWidgets.updateLock;
                AppWidgetManager appWidgetManager4 = AppWidgetManager.getInstance(context2);
                // Same pattern as the other widget jobs, but rendering goes through
                // PrivaRexWidgets.renderWidgets.
                if (appWidgetManager4 != null) {
                    PrivaRexWidgets.renderWidgets(context2, appWidgetManager4, appWidgetManager4.getAppWidgetIds(new ComponentName(context2, (Class<?>) PrivaRexWidgetProvider.class)));
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Any selector not matched above refreshes the week mindfulness widgets by the
                // same steps as the calendar job.
                UpdateLock updateLock4 = WeekWidgetUpdater.updateLock;
                AppWidgetManager appWidgetManager5 = AppWidgetManager.getInstance(context2);
                if (appWidgetManager5 != null) {
                    WeekWidgetUpdater.updateWidgets(context2, appWidgetManager5, appWidgetManager5.getAppWidgetIds(new ComponentName(context2, (Class<?>) WeekMindfulnessWidgetProvider.class)));
                }
                return unit;
        }
    }
}
