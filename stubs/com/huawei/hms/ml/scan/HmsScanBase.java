// Stand-in for HMS ScanKit (native, needs HMS Core; not served): the code formats.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
}
