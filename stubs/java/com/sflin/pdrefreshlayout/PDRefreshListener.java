/*
 * Stand-in for the com.sflin PDRefreshLayout pull-to-refresh library (not served by any registry
 * reached here): the listener a PDRefreshLayout calls. Callers subclass it and call super, so its
 * method has an empty body.
 */
package com.sflin.pdrefreshlayout;

public class PDRefreshListener {

    /** Called when the user pulls the content down past the threshold and lets go. */
    public void onRefresh() {
    }
}
