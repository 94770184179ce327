/*
 * Two-valued enum with the constants Visible and Invisible.
 */
package com.cydador.widget;

public enum Visibility {
	
	Visible, Invisible

}
