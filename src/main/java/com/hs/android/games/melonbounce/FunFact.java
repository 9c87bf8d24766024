/*
 * Holds one fun-fact text, exposed through a plain getter and setter.
 */
package com.hs.android.games.melonbounce;

public class FunFact {
	String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
