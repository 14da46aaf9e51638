package com.ralnoro.ydxw.data.bean;

import java.io.Serializable;

/**
 * A news or video channel; two channels with the same id are the same channel.
 */
public class Channel implements Serializable {
    public int id;
    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof Channel && ((Channel) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
