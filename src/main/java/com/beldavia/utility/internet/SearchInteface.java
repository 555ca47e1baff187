/*
 * Callback that receives a finished search's results together with an Error value.
 */
package com.beldavia.utility.internet;

public interface SearchInteface {
    public void searchFinished(BingSearchResults results, Error e);

}
