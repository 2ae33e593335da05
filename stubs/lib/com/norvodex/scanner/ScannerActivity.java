// Stand-in for a camera QR code scanner (a device, not available here). This plain activity
// "sees" the code last put in front of it with pointAt(text) and hands that text straight back as
// the result extra SCAN_RESULT, as a scanner's capture screen does; with nothing in view it is
// cancelled. It reads no camera and decodes no image.
package com.norvodex.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ScannerActivity extends Activity {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private static String inView;

    /** Puts a QR code's text in front of the camera. */
    public static void pointAt(String qrText) {
        inView = qrText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (inView == null)
            setResult(RESULT_CANCELED);
        else
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, inView));
        finish();
    }
}
