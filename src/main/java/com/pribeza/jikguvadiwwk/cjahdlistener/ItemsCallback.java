package com.pribeza.jikguvadiwwk.cjahdlistener;

import com.sdk.login.entity.Account;

import java.util.List;

/**
 * Callback that receives loaded accounts.
 */
public interface ItemsCallback {

    /**
     * Items are loaded.
     * @param position position of the item
     */
    void onItemsLoaded(int position, List<Account> accounts);

}
