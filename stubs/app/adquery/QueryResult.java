// Stand-in for the ad SDK's internal signal query generator (not served here).
package app.adquery;

import android.content.Context;

import app.adrequest.AdRequestParams;
import app.adrequest.AdType;

/** A generated query; generate answers synchronously with a query built from the ad type. */
public class QueryResult {
    private final String query;

    private QueryResult(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdType type, AdRequestParams request, QueryCallback callback) {
        callback.onSuccess(new QueryResult("query:" + type.name()));
    }

    public String getQuery() {
        return query;
    }
}
