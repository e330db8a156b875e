package com.DrateTra.entity;

/**
 * Named option of BasicDataBean (report reason, target, programme, job).
 */
public class TargetBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
