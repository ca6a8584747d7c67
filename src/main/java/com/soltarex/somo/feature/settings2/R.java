package com.soltarex.somo.feature.settings2;

public final class R {
  private R() {}

  public static final class styleable {
    private styleable() {}

    public static int[] SpectrumView = {
      2130969793
    };

    public static int SpectrumView_sv_lerpFactor;
  }

  public static final class attr {
    private attr() {}

    public static int sv_lerpFactor = 2130969793;
  }

  public static final class color {
    private color() {}

    public static int anim_brown = 2131099685;

    public static int anim_orange = 2131099686;

    public static int anim_orange_red = 2131099687;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_recoder = 2131230915;

    public static int ic_design_back = 2131231172;

    public static int ic_vector_recorder_battery = 2131231208;

    public static int ic_vector_start = 2131231209;

    public static int ic_vector_stop = 2131231210;
  }

  public static final class ViewIds {
    private ViewIds() {}

    public static int bottom_btn_mask = 2131427490;

    public static int btnRecorderBack = 2131427497;

    public static int btnStartRecord = 2131427498;

    public static int btnStopRecord = 2131427499;

    public static int ivAnimalAvatar = 2131427820;

    public static int llControlButtons = 2131427906;

    public static int spectrumView = 2131428211;

    public static int tvActionHint = 2131428301;

    public static int tvRecordStatus = 2131428302;
  }

  public static final class layout {
    private layout() {}

    public static int view_recorder = 2131624102;
  }

  public static final class string {
    private string() {}

    public static int editor_recorder_not_button = 2132017485;
  }
}
