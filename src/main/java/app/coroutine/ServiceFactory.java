package app.coroutine;

import app.chat.remote.ChatApi;

import app.dispatch.MessageMapper;

import app.lane.BetaLaneConfig;
import app.lane.ConfigProvider;

import app.mindfulness.MapTypeToken;

import com.google.gson.Gson;
import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.audio.AndroidAudioFocusGateway;
import com.soltarex.somo.basework.common.audio.SomoAudioBus;
import com.soltarex.somo.basework.common.h5.SimpleH5PackageManager;
import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper;
import com.soltarex.somo.basework.common.livephoto.save.CommonImageSave;
import com.soltarex.somo.basework.common.livephoto.save.CommonLivePhotoSave;
import com.soltarex.somo.basework.common.livephoto.save.NoteImageSaveHelper;
import com.soltarex.somo.basework.common.livephoto.save.StoragePermissionHelperKt;
import com.soltarex.somo.basework.common.livephoto.save.vendors.HonorLiveSave;
import com.soltarex.somo.basework.common.livephoto.save.vendors.HuaweiLiveSave;
import com.soltarex.somo.basework.common.livephoto.save.vendors.MeizuLiveSave;
import com.soltarex.somo.basework.common.livephoto.save.vendors.NubiaLiveSave;
import com.soltarex.somo.basework.common.livephoto.save.vendors.OppoLiveSave;
import com.soltarex.somo.basework.common.livephoto.save.vendors.VivoLiveSave;
import com.soltarex.somo.basework.common.livephoto.save.vendors.XiaoMiLiveSave;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.basework.common.utils.SomoKV;
import com.lorvodex.skynet.Skynet;

import kotlin.jvm.functions.Function0;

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

    // Nothing is cached here: every call builds or reads its value again.
    switch (mode) {
      case 0:
        // Modes 0 and 2 use the same named Retrofit instance but create different API interfaces.
        return (UploadApi) Skynet.Companion.getXYRetrofit("edith").create(UploadApi.class);
      case 1:
        // Modes 1 and 3 each return a new default Gson.
        return new Gson();
      case 2:
        return (ChatApi) Skynet.Companion.getXYRetrofit("edith").create(ChatApi.class);
      case 3:
        return new Gson();
      case 4:
        return new MapTypeToken().getType();
      case 5:
        // Returns an empty string when nothing is stored under the key.
        return SomoKV.INSTANCE.getString("greeting_push_pending_entries", "");
      case 6: {
        // Modes 6 and 8 are identical. The result is the base prefix, plus the lane key only on
        // the beta channel with an enabled config. For example, prefix "p" and key "k" give "pk",
        // and off beta the result is "p".
        String prefix = MessageMapper.basePrefix;
        String key = "";
        if (MessageMapper.channel.equals("beta")) {
          ConfigProvider provider = ConfigProvider.INSTANCE;
          // getConfig must not return null, because enabled is read without a check.
          BetaLaneConfig cfg = ConfigProvider.getConfig();
          if (!cfg.enabled) {
            cfg = null;
          }
          if (cfg != null) {
            String derived = cfg.toKey();
            // A null key falls back to empty, leaving the bare prefix.
            if (derived != null) key = derived;
          }
        }
        return prefix.concat(key);
      }
      case 7:
        // Returns an empty string when nothing is stored under the key.
        return SomoKV.INSTANCE.getString("personalized_push_pending_entry", "");
      case 8: {
        String prefix = MessageMapper.basePrefix;
        String key = "";
        if (MessageMapper.channel.equals("beta")) {
          ConfigProvider provider = ConfigProvider.INSTANCE;
          BetaLaneConfig cfg = ConfigProvider.getConfig();
          if (!cfg.enabled) {
            cfg = null;
          }
          if (cfg != null) {
            String derived = cfg.toKey();
            if (derived != null) key = derived;
          }
        }
        return prefix.concat(key);
      }
      case 9:
        return SessionManager.newGson();
      case 10:
        return AndroidAudioFocusGateway.obtainMainHandler();
      case 11:
        return AndroidAudioFocusGateway.createAudioAttributes();
      case 12:
        return SomoAudioBus.silenceDone();
      case 13:
        return SomoAudioBus.requestExclusiveDone();
      case 14:
        return SomoAudioBus.suspendDone();
      case 15:
        return SimpleH5PackageManager.getSharedClient();
      case 16:
        return LivePhotoHelper.getSharedHttpClient();
      case 17:
        return CommonImageSave.defaultOnSaveSuccess();
      case 18:
        return CommonLivePhotoSave.createDefaultSaveCallback();
      case 19:
        return NoteImageSaveHelper.unitValue();
      case 20:
        return StoragePermissionHelperKt.emptyResult();
      case 21:
        return HonorLiveSave.defaultCallback();
      case 22:
        return HuaweiLiveSave.defaultSuccessCallback();
      case 23:
        return MeizuLiveSave.defaultOnSaveSuccess2();
      case 24:
        return NubiaLiveSave.defaultOnSaveSuccess3();
      case 25:
        return OppoLiveSave.defaultOnSaveSuccess4();
      case 26:
        return VivoLiveSave.defaultCallback();
      case 27:
        return XiaoMiLiveSave.getUnit();
      case 28:
        return BackgroundMusicManager.unitForBusSuspend();
      // Any mode above 28, and any negative mode, lands here.
      default:
        return BackgroundMusicManager.unitForStopAll();
    }
  }
}
