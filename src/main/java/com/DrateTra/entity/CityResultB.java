package com.DrateTra.entity;

import java.util.List;

/**
 * Area from /api/getAreaData with its sub areas; also cached as JSON under the "citys" key.
 */
public class CityResultB {
    private String id;
    private String area_name;
    private List<CityB> sub_menu;

    public void setId(String id) {
        this.id = id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public List<CityB> getSub_menu() {
        return sub_menu;
    }

    public void setSub_menu(List<CityB> sub_menu) {
        this.sub_menu = sub_menu;
    }
}
