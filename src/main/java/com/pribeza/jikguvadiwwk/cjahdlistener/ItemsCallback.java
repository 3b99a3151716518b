package com.pribeza.jikguvadiwwk.cjahdlistener;

import com.sdk.login.entity.Account;

import java.util.List;

/**
 * Callback that receives loaded accounts.
 */
public interface ItemsCallback {

    /**
     * Items are loaded.
     * @param size item count
     */
    void onItemsLoaded(int size, List<Account> accounts);

}
