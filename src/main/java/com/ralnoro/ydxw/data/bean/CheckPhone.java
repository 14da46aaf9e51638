/*
 * The parsed answer of the phone check; exist holds the server's integer flag.
 */
package com.ralnoro.ydxw.data.bean;

public class CheckPhone {
    public int exist;
}
