package com.DrateTra.entity;

import java.util.List;

/**
 * Option lists from /api/getBasicData: jobs (each with sub jobs), report reasons, wanted targets
 * and dating programmes.
 */
public class BasicDataBean {
    private List<JobBean> job;
    private List<TargetBean> report;
    private List<TargetBean> target;
    private List<TargetBean> dating_show;

    public List<JobBean> getJob() {
        return job;
    }

    public List<TargetBean> getReport() {
        return report;
    }

    public List<TargetBean> getTarget() {
        return target;
    }

    public List<TargetBean> getDating_show() {
        return dating_show;
    }

    /**
     * A job group: its name and the jobs under it.
     */
    public static class JobBean {
        private String name;
        private List<TargetBean> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TargetBean> getChild() {
            return child;
        }

        public void setChild(List<TargetBean> child) {
            this.child = child;
        }
    }
}
