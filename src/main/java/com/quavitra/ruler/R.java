package com.quavitra.ruler;

public final class R {

    public static final class attr {
    }

    public static final class color {
    }

    public static final class id {
    }

    public static final class styleable {
        /**
         * Twelve attribute ids; any lookup by position into this array depends on this exact order.
         */
        public static final int[] rulerViewAttrs = new int[]{2130968649, 2130968946, 2130969104, 2130969105, 2130969106, 2130969194, 2130969196, 2130969495, 2130969496, 2130969497, 2130969537, 2130969815};
    }
}
