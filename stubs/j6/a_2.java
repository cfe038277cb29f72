// Stand-in for the ad SDK's internal load listener (not served here).
package j6;

/** Load results: a(adUnitId, id, ad) on success, b(error) on failure. */
public interface a_2 {
    void a(String adUnitId, String id, Object ad);

    void b(String error);
}
