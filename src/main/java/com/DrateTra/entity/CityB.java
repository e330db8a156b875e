package com.DrateTra.entity;

/**
 * Sub area (city) of a CityResultB.
 */
public class CityB {
    private String area_name;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
