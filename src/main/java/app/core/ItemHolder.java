package app.core;

import v9.b_2;

/**
 * Holds one list of items, fixed when the object is built.
 */
public class ItemHolder {
    public final b_2<t8.a> items;

    public ItemHolder(b_2<t8.a> items, String s) {
        this.items = items;
    }
}
