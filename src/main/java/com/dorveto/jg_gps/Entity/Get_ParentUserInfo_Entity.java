/*
 * Read-only contact record with Address, Phone and four BX_ fields. Each getter returns null when
 * its value was never set.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

public class Get_ParentUserInfo_Entity implements Serializable {
    String Address;
    String Phone;
    String BX_ContactPerson;
    String BX_phone;
    String BX_Email;
    String BX_address;

    public String getAddress() {
        return Address;
    }

    public String getPhone() {
        return Phone;
    }

    public String getBX_ContactPerson() {
        return BX_ContactPerson;
    }

    public String getBX_phone() {
        return BX_phone;
    }

    public String getBX_Email() {
        return BX_Email;
    }

    public String getBX_address() {
        return BX_address;
    }
}
