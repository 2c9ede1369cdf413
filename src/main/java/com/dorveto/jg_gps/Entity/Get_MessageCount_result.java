/*
 * Empty serializable class with no fields or methods.
 */
package com.dorveto.jg_gps.Entity;

import java.io.Serializable;

public class Get_MessageCount_result implements Serializable {
}
