/*
 * Holds the details of one purchase as strings that all start empty. The constructor fills user_id
 * from the account held by AppManager and game_id from GameInfo, and callers set the role, server,
 * product and extension fields through setters. cosumerDataToString joins nine of the fields into
 * one space-separated key=value line. It implements Serializable, so an instance can be written
 * with standard Java serialization.
 */
package com.branefen.api;

import com.branefen.core.entity.GameInfo;
import com.sdk.login.util.AppManager;

import java.io.Serializable;

public class CosumerData implements Serializable {
    /**
     * Every field starts as "" rather than null, so cosumerDataToString prints an empty value, not
     * "null", unless a setter stores null.
     */
    private String user_id = "";
    private String game_id = "";
    private String role_id = "";
    private String role_name = "";
    private String server_id = "";
    private String cpsid = "";
    private String server_name = "";
    private String product_id = "";
    private String extension = "";
    /**
     * game_name can be set and read, but cosumerDataToString leaves it out.
     */
    private String game_name = "";

    public CosumerData() {
        // With no login account, user_id stays "". Otherwise the + "" turns the returned id into a
        // String whatever its type, so an id of 42 becomes "42".
        user_id = (AppManager.getInstance().getLoginConfigAccount() == null ? "" : AppManager.getInstance().getLoginConfigAccount().getUserId() + "");
        // game_id is read only once, here, so a later change in GameInfo shows up only through
        // setGame_id.
        game_id = GameInfo.getGameId();
    }

    public String cosumerDataToString(){
        // Values go in as they are, so with only user_id "42" set the result starts "user_id=42
        // game_id=<id> role_id= role_name=". A value holding a space cannot be told apart from a
        // separator.
        String cosumerData = "user_id="+user_id+
                " game_id="+game_id+
                " role_id="+role_id +
                " role_name="+role_name +
                " server_id="+server_id +
                " cpsid="+cpsid +
                " server_name="+server_name +
                " product_id="+product_id +
                " extension="+extension;
        return cosumerData;
    }

    public String getCpsid() {
        return cpsid;
    }
    public String getExtension() {
        return extension;
    }
    public String getGame_id() {
        return game_id;
    }
    public String getGame_name() {
        return game_name;
    }
    public String getProduct_id() {
        return product_id;
    }
    public String getRole_id() {
        return role_id;
    }
    public String getRole_name() {
        return role_name;
    }
    public String getServer_id() {
        return server_id;
    }
    public String getServer_name() {
        return server_name;
    }
    public String getUser_id() {
        return user_id;
    }
    public void setCpsid(String cpsid) {
        this.cpsid = cpsid;
    }
    public void setExtension(String extension) {
        this.extension = extension;
    }
    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }
    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }
    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
