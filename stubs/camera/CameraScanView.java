/*
 * Stand-in for the camera preview that finds QR codes: the camera is a device these machines lack. A text view (the
 * layout gives it the text that there is no camera) that never sees a code, so decodeSingle never calls back.
 */
package camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CameraScanView extends TextView {
    /** Gets the text of the first code the camera sees. */
    public interface Callback {
        void barcodeResult(String text);
    }

    public CameraScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Looks for one code; without a camera there is none. */
    public void decodeSingle(Callback callback) {
    }
}
