// Stand-in for HMS ScanKit (native, needs HMS Core; not served): the scan screen's options.
package com.huawei.hms.ml.scan;

/**
 * Empty in this stub and not read by startScan, unlike ScanKit, whose options choose the code
 * formats to scan for.
 */
public class HmsScanAnalyzerOptions {
}
