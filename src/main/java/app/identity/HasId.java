/*
 * Declares a single accessor whose String result arrives through an AsyncResult.
 */
package app.identity;

import async.AsyncResult;

public interface HasId {
    AsyncResult<String> getId();
}
