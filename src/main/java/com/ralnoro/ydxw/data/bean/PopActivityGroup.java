/*
 * The activity cards answer: all holds every popup card.
 */
package com.ralnoro.ydxw.data.bean;

import java.util.List;

public class PopActivityGroup {
    public List<PopActivity> all;
}
