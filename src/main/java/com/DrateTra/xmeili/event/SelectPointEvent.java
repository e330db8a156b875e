/*
 * Wraps one AMap PoiItem in a public field that the constructor sets.
 */
package com.DrateTra.xmeili.event;

import com.amap.api.services.core.PoiItem;

public class SelectPointEvent {

    public PoiItem poiItem;

    public SelectPointEvent(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

}
