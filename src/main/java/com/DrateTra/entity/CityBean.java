package com.DrateTra.entity;

import java.util.List;

/**
 * Node of the local city.json tree: a province with its cities in cityBeanList.
 */
public class CityBean {
    private String name;
    private List<CityBean> cityBeanList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityBeanList() {
        return cityBeanList;
    }
}
