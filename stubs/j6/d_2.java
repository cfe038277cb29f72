// Stand-in for the ad SDK's internal load callback wrapper (not served here).
package j6;

/** Puts a loaded ad into the holder and tells the adapter callback; errors go to the result callback. */
public class d_2<T> implements a_2 {
    private final com.unity3d.scar.adapter.common.a_2 callback;
    private final g_2<T> holder;
    private final f_2 result;

    public d_2(com.unity3d.scar.adapter.common.a_2 callback, g_2<T> holder, f_2 result) {
        this.callback = callback;
        this.holder = holder;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(String adUnitId, String id, Object ad) {
        holder.a(adUnitId, (T) ad);
        callback.a();
    }

    @Override
    public void b(String error) {
        result.a(error);
    }
}
