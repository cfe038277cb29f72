// Stand-in for the ad SDK's internal load callback (not served here).
package z2;

/** Receives the outcome of b_2.a: a(error) on failure, b(ad) on success. */
public abstract class c_2 {
    public abstract void a(String error);

    public abstract void b(b_2 ad);
}
