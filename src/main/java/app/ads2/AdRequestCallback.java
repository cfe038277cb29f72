/*
 * Adapts a query callback to a signal listener: a success is reported as a signal ready for the
 * stored ad unit, carrying ad.getQuery() and the result itself, and a failure passes its error
 * text on unchanged.
 */
package app.ads2;

import app.adquery.QueryCallback;
import app.adquery.QueryResult;
import app.signals.SignalListener;

public class AdRequestCallback extends QueryCallback {

    private String adUnitId;
    private SignalListener listener;

    public AdRequestCallback(String adUnitId, SignalListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(QueryResult ad) {
        this.listener.onSignalReady(this.adUnitId, ad.getQuery(), ad);
    }

    @Override
    public void onFailure(String error) {
        this.listener.onSignalError(error);
    }
}
