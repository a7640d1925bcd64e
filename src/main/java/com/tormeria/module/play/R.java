package com.tormeria.module.play;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_head_lines_notify_logo = 2131231572;

    public static int ic_health_head_notify_play = 2131231579;

    public static int ic_health_head_notify_stop = 2131231580;

    private drawable() {}
  }

  public static final class id {
    public static int iv_head_lines_cover = 2131362616;

    public static int iv_head_lines_notify_btn = 2131362617;

    public static int tv_head_lines_notify_title = 2131363527;

    private id() {}
  }

  public static final class layout {
    public static int layout_head_lines_notify = 2131558662;

    private layout() {}
  }
}
