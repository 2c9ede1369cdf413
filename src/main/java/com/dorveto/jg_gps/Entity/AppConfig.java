/*
 * Five URL strings with read-only getters; Login_State keeps the current AppConfig through
 * getConfig and setConfig.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

public class AppConfig implements Serializable {
    String D_1_url;
    String U_1_url;
    String U_2_url;
    String U_3_url;
    String U_4_url;

    public String getD_1_url() {
        return D_1_url;
    }

    public String getU_1_url() {
        return U_1_url;
    }

    public String getU_2_url() {
        return U_2_url;
    }

    public String getU_3_url() {
        return U_3_url;
    }

    public String getU_4_url() {
        return U_4_url;
    }
}
