/*
 * Read-only id, username and role id; Login_State saves get_id() as loginname.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

public class User implements Serializable {
    String _id;
    String Username;
    int RoleId;

    public String get_id() {
        return _id;
    }

    public String getUsername() {
        return Username;
    }

    public int getRoleId() {
        return RoleId;
    }
}
