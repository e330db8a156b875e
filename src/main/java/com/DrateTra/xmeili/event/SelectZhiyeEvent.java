/*
 * Carries one string in the public field zhiye, stored as passed.
 */
package com.DrateTra.xmeili.event;

public class SelectZhiyeEvent {
    public String zhiye;

    public SelectZhiyeEvent(String zhiye){
        this.zhiye = zhiye;
    }
}
