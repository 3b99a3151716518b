/*
 * Mutable holder for a role's game id, server id, name, level and id, and the argument type of
 * roleLevelReport.
 */
package com.branefen.api;

public class RoleInfo {
    /**
     * Unlike in CosumerData, these fields start as null, so any field left unset shows as 'null'
     * in toString.
     */
    private String gid;
    private String sid;
    private String role_name;
    /**
     * The level is kept as a String, so level 12 is passed as "12".
     */
    private String role_level;
    private String role_id;

    public String getGid() {
        return gid;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getSid() {
        return sid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        // With only gid "1" and sid "2" set, this gives RoleInfo{gid='1', sid='2',
        // role_name='null', role_level='null', role_id='null'}.
        return "RoleInfo{" +
                "gid='" + gid + '\'' +
                ", sid='" + sid + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", role_id='" + role_id + '\'' +
                '}';
    }
}
