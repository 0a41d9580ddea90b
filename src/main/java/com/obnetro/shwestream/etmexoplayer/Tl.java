package com.obnetro.shwestream.etmexoplayer;

/**
 * Debug logger used by tools.GetPref: the app's logger under the name that file imports.
 */
public class Tl extends com.obnetro.shwestream.tools.Tl {
}
