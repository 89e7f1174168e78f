// Stand-in for HMS ScanKit (native, needs HMS Core; not served): the error of a code that cannot be drawn.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) { super(message); }
}
