/*
 * The data of simple answers; amount is kept as text.
 */
package com.ralnoro.ydxw.data.bean;

public class ResultData {
    public String amount;
}
