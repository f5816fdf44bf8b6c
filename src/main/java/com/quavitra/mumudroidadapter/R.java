package com.quavitra.mumudroidadapter;

public final class R {
   private R() {}

   public static final class drawable {
      public static final int bg_quavitra_ad_click = 2131230844;
      public static final int bg_quavitra_ad_subtitle = 2131230845;
      public static final int bg_quavitra_panel = 2131230846;
      public static final int bg_quavitra_panel_img = 2131230847;
      public static final int bg_quavitra_start_page_circle = 2131230848;
      public static final int bg_quavitra_state_default = 2131230849;
      public static final int bg_quavitra_state_pressed = 2131230850;
      public static final int ic_quavitra_ads_arrow = 2131230885;
      public static final int ic_quavitra_ads_close = 2131230886;
      public static final int ic_quavitra_ads_close_gray = 2131230887;
      public static final int selector_quavitra_btn = 2131230975;

      private drawable() {}
   }

   public static final class id {
      public static final int adopen = 2131296335;
      public static final int adpic = 2131296336;
      public static final int adtip = 2131296337;
      public static final int close = 2131296398;
      public static final int img = 2131296523;
      public static final int price_desc = 2131296681;
      public static final int right_layout = 2131296697;
      public static final int sales_desc = 2131296702;
      public static final int subtitle = 2131296765;
      public static final int title = 2131296801;

      private id() {}
   }

   public static final class layout {
      public static final int activity_quavitra_interstitial = 2131492897;
      public static final int layout_quavitra_banner_320x60 = 2131492931;
      public static final int layout_quavitra_splash = 2131492932;

      private layout() {}
   }

   public static final class string {
      public static final int quavitra_adclick_name = 2131886264;
      public static final int quavitra_adtip = 2131886265;
      public static final int quavitra_open = 2131886266;
      public static final int quavitra_skip = 2131886267;

      private string() {}
   }

   public static final class style {
      public static final int quavitra_ads_TranslucentTheme = 2131952763;

      private style() {}
   }
}
