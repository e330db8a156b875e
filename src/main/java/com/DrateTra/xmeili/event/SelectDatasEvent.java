/*
 * Carries a list of strings plus an int type; the list reference is stored as passed, so later
 * edits to it show through.
 */
package com.DrateTra.xmeili.event;

import java.util.List;

public class SelectDatasEvent {
    public List<String> datas;

    public int type;

    public SelectDatasEvent(int type, List<String> datas) {
        this.datas = datas;
        this.type = type;
    }
}
