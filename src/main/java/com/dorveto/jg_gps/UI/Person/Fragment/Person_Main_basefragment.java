/*
 * Empty abstract base for these fragments, extending Base_Fragment.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;

public abstract class Person_Main_basefragment extends Base_Fragment {
}
