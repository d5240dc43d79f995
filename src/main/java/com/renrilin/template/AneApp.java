package com.renrilin.template;

import com.adobe.fre.FREContext;

/**
 * The extension's link to the AIR runtime: the context through which key events reach the game.
 */
public class AneApp {
	public FREContext mext;
}
