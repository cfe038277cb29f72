// Stand-in for the ad SDK's internal ad request (not served here).
package i2;

/** An empty default ad request. */
public class f_2 {

    /** Builds a default request with c(). */
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
