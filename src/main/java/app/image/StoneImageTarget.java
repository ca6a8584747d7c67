/*
 * Glide target that reports the image for one slot index back to MindfulnessStoneImageLoader
 * through postResult. A failed load posts null. A ready bitmap goes to a DeliverBitmapTask on the
 * loader's shared executor. If execute throws, the bitmap is wrapped in a BitmapDrawable and
 * posted from the current thread instead.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soltarex.somo.feature.history.mindfulness.animation.MindfulnessStoneImageLoader;

import app.bitmap.DeliverBitmapTask;

import java.util.concurrent.ExecutorService;

import kotlin.Result.Failure;
import kotlin.Unit;

public final class StoneImageTarget extends CustomTarget {
   public final int index;
   public final MindfulnessStoneImageLoader loader;

   public StoneImageTarget(MindfulnessStoneImageLoader loader, int index) {
      this.loader = loader;
      this.index = index;
   }

   /**
    * Clearing the request posts no result for this index.
    */
   @Override
   public final void onLoadCleared(Drawable drawable) {
   }

   @Override
   public final void onLoadFailed(Drawable drawable) {
      ExecutorService executor = MindfulnessStoneImageLoader.executor;
      // Glide's error drawable is discarded, so a failure always reaches postResult as null.
      drawable = null;
      this.loader.postResult(this.index, drawable);
   }

   @Override
   public final void onResourceReady(Object resource, Transition transition) {
      Bitmap bitmap = (Bitmap) resource;
      MindfulnessStoneImageLoader loader = this.loader;
      int index = this.index;
      Object result;
      try {
         MindfulnessStoneImageLoader.executor.execute(new DeliverBitmapTask(loader, bitmap, index, 10));
         result = Unit.INSTANCE;
      } catch (Throwable error) {
         // Catching Throwable turns a refused execute into a Failure instead of letting it escape
         // the Glide callback.
         result = new Failure(error);
      }
      // The executor refused the task: deliver the bitmap directly
      if (result instanceof Failure) {
         loader.postResult(index, new BitmapDrawable(loader.context.getResources(), bitmap));
      }
   }
}
