package app.ads3;

import z2.c_2;

/**
 * Bridges load results to a listener, tagging each success with the ad unit id.
 */
public class LoadCallbackAdapter extends c_2 {

    private String adUnitId;
    private j6.a_2 listener;

    public LoadCallbackAdapter(String adUnitId, j6.a_2 listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void a(String s) {
        listener.b(s);
    }

    @Override
    public void b(z2.b_2 info) {
        listener.a(adUnitId, info.b(), info);
    }
}
