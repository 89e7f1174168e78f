// Stand-in for HMS ScanKit (native, needs HMS Core; not served): how a code bitmap is drawn.
package com.huawei.hms.ml.scan;

import android.graphics.Color;

public class HmsBuildBitmapOption {
    public final int backgroundColor;
    /**
     * Kept but never read by this stub's buildBitmap, unlike ScanKit, which leaves this margin
     * around the drawn code.
     */
    public final int margin;

    HmsBuildBitmapOption(int backgroundColor, int margin) {
        this.backgroundColor = backgroundColor;
        this.margin = margin;
    }

    public static class Creator {
        private int backgroundColor = Color.WHITE;
        private int margin = 1;

        public Creator setBitmapBackgroundColor(int color) { backgroundColor = color; return this; }

        public Creator setBitmapMargin(int margin) { this.margin = margin; return this; }

        public HmsBuildBitmapOption create() { return new HmsBuildBitmapOption(backgroundColor, margin); }
    }
}
