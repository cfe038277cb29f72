// Stand-in for the ad SDK's internal query callback (not served here).
package app.adquery;

/** Receives the outcome of QueryResult.generate. */
public abstract class QueryCallback {
    public abstract void onSuccess(QueryResult ad);

    public abstract void onFailure(String error);
}
