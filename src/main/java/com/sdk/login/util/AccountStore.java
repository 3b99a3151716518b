/*
 * Persists the list of saved login accounts as one Gson JSON string under
 * ConfigKeys.userAccountListKey through SpUtil. Every read goes through loadAccounts, which always
 * returns a mutable list. saveAccount and findAccount both reload from storage first, so the
 * static accounts field only mirrors the last load and is never read back as a cache.
 */
package com.sdk.login.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.sdk.login.entity.Account;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AccountStore {

    /**
     * Overwritten by saveAccount and findAccount on each call; nothing reads it before reassigning
     * it.
     */
    private static List< Account> accounts;

    /**
     * Replaces the whole stored list. A serialization or storage failure is caught and printed,
     * and the previous stored value stays in place.
     */
    public static void saveAccounts(Context context,  List< Account> list) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            // 账号数据含密码，日志只输出长度
            Logger.debugVerbose(  "putSelectBean:存储数据 json length " + json.length());
            SpUtil.put(context, ConfigKeys.userAccountListKey, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static  List< Account>  loadAccounts(Context context) {
        List< Account>  savedAccounts = null;
        try {
            Gson gson = new Gson();
            // An absent key yields the empty-string default, which Gson parses to null; that case
            // is handled below.
            String json = (String) SpUtil.get(context, ConfigKeys.userAccountListKey, "");
            Logger.debugVerbose(  "getSelectBean: 读取数据 json length " + (json == null ? 0 : json.length()));
            Type listType = new TypeToken<List< Account>>(){}.getType();
            savedAccounts = gson.fromJson(json, listType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (savedAccounts == null) {
            savedAccounts = new ArrayList< Account>();
        }
        return savedAccounts;
    }

    /**
     * Upserts one entry keyed by its account name. A match is overwritten where it stands, while a
     * new name goes to index 0. Example: stored [b, c], saving a gives [a, b, c]; saving c again
     * gives [a, b, c'], with c' in c's old slot.
     */
    public static void saveAccount(Context context,  Account account) {
        accounts = loadAccounts(context);
        if(accounts != null) {
            if (accounts.size() > 0) {
                boolean found = false;
                // The loop has no break, so every entry with the same account name is replaced.
                for(int i=0;i<accounts.size(); i++) {
                    if(accounts.get(i).getAccount().equals(account.getAccount())) {
                        accounts.set(i, account);
                        found = true;
                    }
                }
                if(!found) {
                    accounts.add(0, account);
                }
            } else {
                accounts.add(account);
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(accounts);
        SpUtil.put(context,ConfigKeys.userAccountListKey, json);
    }

    /**
     * Matches by userId rather than by account name. It returns the first match, or null when the
     * list is empty or has no match.
     */
    public static  Account findAccount(Context context, String userId){
        List< Account>  savedAccounts = loadAccounts(context);
        accounts = savedAccounts;
        if(savedAccounts != null && savedAccounts.size()>0){
            for(int i=0;i<accounts.size(); i++){
                if(accounts.get(i).getUserId().equals(userId)) {
                    return accounts.get(i);
                }
            }
        }
        return null;
    }
}
