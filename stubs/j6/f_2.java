// Stand-in for the ad SDK's internal load result callback (not served here).
package j6;

/** Receives load errors. */
public interface f_2 {
    void a(String error);
}
