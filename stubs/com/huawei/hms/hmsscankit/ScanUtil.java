// Stand-in for HMS ScanKit (native, needs HMS Core; not served): starts the scan screen for a result (no scanner here: the scan intent is started for a result and its answer comes back through onActivityResult; -1 when nothing handles it) and draws code bitmaps as plain bitmaps of the size asked, in the background colour (no code pattern is drawn).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final String ACTION_SCAN = "com.huawei.hms.hmsscankit.SCAN";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        try {
            activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        }
    }

    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options)
            throws WriterException {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) throw new WriterException("nothing to draw");
        // The type argument is not read in this stub, unlike ScanKit, which draws the code in that
        // format.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(options != null ? options.backgroundColor : Color.WHITE);
        return bitmap;
    }
}
