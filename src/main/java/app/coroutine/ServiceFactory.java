/*
 * Produces one value per call to invoke, chosen by the mode fixed at construction. The values
 * include Retrofit service proxies for uploads and chat, Gson instances, a Gson map type, stored
 * pending-push strings and prefixed keys. Other modes give a main-thread Handler, media audio
 * attributes, OkHttp clients or Unit. A branch that constructs an object builds a new one on every
 * call, so any caching is up to the caller. Modes outside the listed cases return Unit.
 */
package app.coroutine;

import app.chat.remote.ChatApi;

import app.dispatch.MessageMapper;

import app.lane.BetaLaneConfig;
import app.lane.ConfigProvider;

import app.mindfulness.MapTypeToken;

import com.google.gson.Gson;
import com.soltarex.somo.basework.common.utils.SomoKV;
import com.lorvodex.skynet.Skynet;

import android.media.AudioAttributes;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

/**
 * Lazy value providers; {@code mode} selects which value is produced.
 */
public final class ServiceFactory implements Function0 {

  public final int mode;

  public ServiceFactory(int mode) {
    this.mode = mode;
  }

  @Override
  public Object invoke() {

    switch (mode) {
      case 0:
        // Each call asks Skynet for the main Retrofit instance and creates a new UploadApi proxy
        // from it.
        return Skynet.Companion.getXYRetrofit(Skynet.RETROFIT_FOR_MAIN_EDITH).create(UploadApi.class);
      case 1:
        return new Gson();
      case 2:
        return Skynet.Companion.getXYRetrofit(Skynet.RETROFIT_FOR_MAIN_EDITH).create(ChatApi.class);
      case 3:
        return new Gson();
      case 4:
        return new MapTypeToken().getType();
      case 5:
        // Gives the empty string when nothing is stored under this key.
        return SomoKV.INSTANCE.getString("greeting_push_pending_entries", "");
      case 6: {
        // The key is basePrefix alone unless the channel is beta and an enabled lane config yields
        // a non-null key, which is then appended; for example, prefix "p" and key "k" give "pk".
        String prefix = MessageMapper.basePrefix;
        String key = "";
        if (MessageMapper.channel.equals("beta")) {
          BetaLaneConfig cfg = ConfigProvider.getConfig();
          // A disabled config is treated like no config, so only an enabled lane adds its key.
          if (!cfg.getEnabled()) {
            cfg = null;
          }
          if (cfg != null) {
            String derived = cfg.toKey();
            if (derived != null) key = derived;
          }
        }
        return prefix.concat(key);
      }
      case 7:
        return SomoKV.INSTANCE.getString("personalized_push_pending_entry", "");
      case 8: {
        // Builds the same prefixed key as mode 6, by the same rules.
        String prefix = MessageMapper.basePrefix;
        String key = "";
        if (MessageMapper.channel.equals("beta")) {
          BetaLaneConfig cfg = ConfigProvider.getConfig();
          if (!cfg.getEnabled()) {
            cfg = null;
          }
          if (cfg != null) {
            String derived = cfg.toKey();
            if (derived != null) key = derived;
          }
        }
        return prefix.concat(key);
      }
      // Modes 9 to 28 are the value lambdas of other classes (Gson, main handler, audio attributes,
      // HTTP clients, Unit-returning save callbacks); each now builds its value here.
      case 9:
        return new Gson();
      case 10:
        return new Handler(Looper.getMainLooper());
      case 11:
        // Marks playback as media usage with music content.
        return new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
      case 12:
        return Unit.INSTANCE;
      case 13:
        return Unit.INSTANCE;
      case 14:
        return Unit.INSTANCE;
      case 15:
        // Allows 20 seconds to connect and 60 each for reads and writes, and retries on connection
        // failure; mode 16 uses OkHttp's default settings instead.
        return new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
      case 16:
        return new OkHttpClient();
      case 17:
        return Unit.INSTANCE;
      case 18:
        return Unit.INSTANCE;
      case 19:
        return Unit.INSTANCE;
      case 20:
        return Unit.INSTANCE;
      case 21:
        return Unit.INSTANCE;
      case 22:
        return Unit.INSTANCE;
      case 23:
        return Unit.INSTANCE;
      case 24:
        return Unit.INSTANCE;
      case 25:
        return Unit.INSTANCE;
      case 26:
        return Unit.INSTANCE;
      case 27:
        return Unit.INSTANCE;
      case 28:
        return Unit.INSTANCE;
      default:
        return Unit.INSTANCE;
    }
  }
}
