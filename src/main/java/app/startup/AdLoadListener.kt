/*
 * Callbacks that report an ad step's outcome: move on, show error, or load success.
 */
package app.startup

interface AdLoadListener {
    fun onMoveToNext()
    fun onShowError()
    fun onLoadSuccess()
}
