/*
 * Wraps one AreaBean in a public field that the constructor sets.
 */
package com.DrateTra.xmeili.event;

import com.DrateTra.entity.AreaBean;

public class SelectCityEvent {
    public AreaBean areaBean;

    public SelectCityEvent(AreaBean areaBean){
        this.areaBean = areaBean;
    }
}
