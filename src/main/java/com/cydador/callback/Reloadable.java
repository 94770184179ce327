/*
 * Single-method callback; implementers refresh their state when reload() is called.
 */
package com.cydador.callback;

public interface Reloadable {
    public void reload();
}
