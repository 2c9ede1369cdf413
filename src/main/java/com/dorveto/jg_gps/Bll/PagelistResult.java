/*
 * Holds a Total count and a Rows list behind getters, and setRows replaces the list;
 * UserTreeAdapter reads Rows as users.
 */
package com.dorveto.jg_gps.Bll;

import java.io.Serializable;
import java.util.List;

public class PagelistResult<T> implements Serializable {
    int Total;
    List<T> Rows;

    public int getTotal() {
        return Total;
    }

    public List<T> getRows() {
        return Rows;
    }

    public void setRows(List<T> rows) {
        Rows = rows;
    }
}
