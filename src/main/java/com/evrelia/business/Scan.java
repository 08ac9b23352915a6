/*
 * Adds nothing to ScanActivity; Main passes this class to its parent constructor.
 */
package com.evrelia.business;

import scan.ScanActivity;

public class Scan extends ScanActivity {

}
