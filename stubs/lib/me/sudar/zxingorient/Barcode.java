// Stand-in for the ZxingOrient library (me.sudar.zxingorient), which no registry here serves.
// Written from the app's calls (controlls/keyboards/ScanerKey, activities/urgent/ReportingActivityUrgent):
// the barcode formats a scan asks for, named as zxing names them.
package me.sudar.zxingorient;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class Barcode {

    public static final Collection<String> DEFAULT_CODE_TYPES = Collections.unmodifiableList(Arrays.asList(
            "UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "CODABAR", "ITF",
            "RSS_14", "RSS_EXPANDED", "QR_CODE", "DATA_MATRIX", "PDF_417", "AZTEC"));

    private Barcode() {
    }
}
