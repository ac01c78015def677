/*
 * Picks a camera index with the android.hardware.Camera API. A negative argument asks for the
 * first back-facing camera, and a non-negative one is checked against the camera count.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraUtils {
    public static int findCameraId(int cameraId) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            Log.w("i5.a", "No cameras!");
            return -1;
        }
        // Worked cases with two cameras, front then back: -1 finds the back camera at 1, 1 returns
        // 1, and 3 is out of range and returns -1.
        boolean requested = cameraId >= 0;
        if (!requested) {
            boolean found = false;
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                }
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                // Facing 0 is CAMERA_FACING_BACK; if no camera faces back, index 0 is used
                // instead.
                if (info.facing == 0) {
                    cameraId = i;
                    found = true;
                    break;
                }
                i++;
            }
            if (!found) {
                cameraId = 0;
            }
        }
        if (cameraId < count) {
            return cameraId;
        }
        if (requested) {
            return -1;
        }
        return 0;
    }
}
