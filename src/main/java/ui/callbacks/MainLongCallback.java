/*
 * Receives a Long from an Rx source and hands it to one of two MainActivity timer handlers, chosen
 * by mode.
 */
package ui.callbacks;

import com.belvetec.v2m.ui.MainActivity;

import rx.functions.Action1;

public final class MainLongCallback implements Action1 {
    public final MainActivity activity;
    public final int mode;

    public MainLongCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void call(Object o) {
        // Mode 0 calls onConnectTimerEnd and any other value calls onDisconnectTimerEnd; a
        // non-Long value throws ClassCastException before either runs.
        switch (mode) {
            case 0:
                MainActivity.onConnectTimerEnd(activity, (Long) o);
                break;
            default:
                MainActivity.onDisconnectTimerEnd(activity, (Long) o);
                break;
        }
    }
}
