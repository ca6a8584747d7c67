/*
 * A Kotlin suspend lambda whose stateIndex picks one of four widget refresh routines: 0 is
 * CalendarWidgetUpdater, 1 is StaticDailyWidgetUpdater, 2 is PrivaRexWidgets.renderWidgets, and
 * any other value is WeekWidgetUpdater. The coroutine runtime calls create to get a fresh copy
 * bound to a continuation and then runs invokeSuspend on that copy; invoke does both steps in one
 * call. Each copy gets the same context, widget manager, widget ids and completion callback. None
 * of the branches suspend, so invokeSuspend always returns Unit directly.
 */
package app.calendar;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.privarex.PrivaRexWidgets;
import app.widget.mindfulness.WeekWidgetUpdater;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import widget.daily.StaticDailyWidgetUpdater;

import kotlin.Unit;

public final class WidgetUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
   /**
    * Values 0 to 2 choose a specific updater. Every other value, negatives included, runs the week
    * widget branch.
    */
   public final int stateIndex;
   public final Context context;
   public final AppWidgetManager appWidgetManager;
   public final int[] appWidgetIds;
   /**
    * Called once per run of invokeSuspend, from a finally block, after the chosen update returns
    * or throws.
    */
   public final Function0 onComplete;

   public WidgetUpdateCoroutine(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Function0 onComplete, kotlin.coroutines.Continuation continuation, int state) {
      // Arity 2 matches Function2, which takes a scope and a continuation.
      super(2, continuation);
      this.stateIndex = state;
      this.context = context;
      this.appWidgetManager = appWidgetManager;
      this.appWidgetIds = appWidgetIds;
      this.onComplete = onComplete;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      // The default case stores 3, so an unknown index such as 7 becomes 3 in the copy and still
      // reaches the week branch.
      switch (this.stateIndex) {
         case 0:continuation = new WidgetUpdateCoroutine(this.context, this.appWidgetManager, this.appWidgetIds, this.onComplete, continuation, 0);break;
         case 1:continuation = new WidgetUpdateCoroutine(this.context, this.appWidgetManager, this.appWidgetIds, this.onComplete, continuation, 1);break;
         case 2:continuation = new WidgetUpdateCoroutine(this.context, this.appWidgetManager, this.appWidgetIds, this.onComplete, continuation, 2);break;
         default:continuation = new WidgetUpdateCoroutine(this.context, this.appWidgetManager, this.appWidgetIds, this.onComplete, continuation, 3);break;
      }
      return continuation;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      Object result;
      switch (this.stateIndex) {
         case 0:result = ((WidgetUpdateCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);break;
         case 1:result = ((WidgetUpdateCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);break;
         case 2:result = ((WidgetUpdateCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);break;
         default:result = ((WidgetUpdateCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);break;
      }
      return result;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      // each variant refreshes one widget family and always reports completion
      switch (this.stateIndex) {
         case 0: {
            kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            // This sits outside the try, so a failed resume result is rethrown before the update
            // and onComplete is not called. invoke always passes Unit, which is not a failure.
            kotlin.ResultKt.throwOnFailure(result);
            try {
               kotlinx.coroutines.CoroutineScope scope = CalendarWidgetUpdater.widgetScope;
               CalendarWidgetUpdater.updateWidgets(this.context, this.appWidgetManager, this.appWidgetIds);
            } catch (Throwable ignored) {
            } finally {
               // Runs even when the update throws, so the caller is always told the work ended.
               // The exception is swallowed.
               this.onComplete.invoke();
            }
            return unit;
         }
         case 1: {
            kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            try {
               kotlinx.coroutines.CoroutineScope scope = StaticDailyWidgetUpdater.widgetScope;
               // Same finally contract as branch 0: the daily widgets' errors are swallowed and
               // onComplete still runs.
               StaticDailyWidgetUpdater.updateWidgets(this.context, this.appWidgetManager, this.appWidgetIds);
            } catch (Throwable ignored) {
            } finally {
               this.onComplete.invoke();
            }
            return unit;
         }
         case 2: {
            kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            try {
               kotlinx.coroutines.CoroutineScope scope = PrivaRexWidgets.scope;
               // Branch 2 renders through PrivaRexWidgets, not an updater class, with the same
               // error and completion handling.
               PrivaRexWidgets.renderWidgets(this.context, this.appWidgetManager, this.appWidgetIds);
            } catch (Throwable ignored) {
            } finally {
               this.onComplete.invoke();
            }
            return unit;
         }
         default: {
            kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            try {
               kotlinx.coroutines.CoroutineScope scope = WeekWidgetUpdater.widgetScope;
               // Reached for index 3 and for every other value not handled above.
               WeekWidgetUpdater.updateWidgets(this.context, this.appWidgetManager, this.appWidgetIds);
            } catch (Throwable ignored) {
            } finally {
               this.onComplete.invoke();
            }
            return unit;
         }
      }
   }
}
