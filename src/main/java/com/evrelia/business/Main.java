/*
 * Subclass of MainActivity whose only change is passing Scan.class to the parent constructor.
 */
package com.evrelia.business;

import ae.melvovel.app.MainActivity;

public class Main extends MainActivity {
	public Main() {
		super(Scan.class);
	}
}
