package com.DrateTra.entity;

import java.util.List;

/**
 * Letter group from /api/getAlphabArea: the initials and the areas under it.
 */
public class CityResultBean {
    private String initials;
    private List<AreaBean> area;

    public String getInitials() {
        return initials;
    }

    public List<AreaBean> getArea() {
        return area;
    }
}
