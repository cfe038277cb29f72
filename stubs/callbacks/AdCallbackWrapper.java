// Stand-in for the ad SDK's internal load callback wrapper (not served here).
package callbacks;

import com.unity3d.scar.adapter.common.ReadyCallback;

/** Puts a loaded ad into the holder and tells the adapter callback; errors go to the sink. */
public class AdCallbackWrapper<T> implements AdLoadListener {
    private final ReadyCallback callback;
    private final AdHolder<T> holder;
    private final AdErrorSink sink;

    public AdCallbackWrapper(ReadyCallback callback, AdHolder<T> holder, AdErrorSink sink) {
        this.callback = callback;
        this.holder = holder;
        this.sink = sink;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(String adUnitId, String id, Object ad) {
        holder.put(adUnitId, (T) ad);
        callback.onReady();
    }

    @Override
    public void onFailed(String error) {
        sink.onError(error);
    }
}
