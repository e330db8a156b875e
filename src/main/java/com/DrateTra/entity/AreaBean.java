package com.DrateTra.entity;

/**
 * City of one letter group in /api/getAlphabArea. area_name is the shown name, named like the
 * other area beans (CityB, CityResultB).
 */
public class AreaBean {
    private String initials;
    private String area_name;

    public String getInitials() {
        return initials;
    }

    public String getArea_name() {
        return area_name;
    }
}
