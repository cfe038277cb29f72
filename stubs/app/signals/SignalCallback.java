// Stand-in for the ad SDK's internal signal callback wrapper (not served here).
package app.signals;

import com.unity3d.scar.adapter.common.ReadyCallback;

/** Puts a signal result into the store and tells the adapter callback; errors go to the listener. */
public class SignalCallback<T> implements SignalListener {
    private final ReadyCallback callback;
    private final SignalStore<T> store;
    private final SignalResultListener listener;

    public SignalCallback(ReadyCallback callback, SignalStore<T> store, SignalResultListener listener) {
        this.callback = callback;
        this.store = store;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSignalReady(String adUnitId, String query, Object result) {
        store.put(adUnitId, (T) result);
        callback.onReady();
    }

    @Override
    public void onSignalError(String error) {
        listener.onError(error);
    }
}
