/*
 * Builds the option lists for the height and weight pickers, optionally led by a "不显示" entry.
 */
package com.DrateTra.xmeili.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信美专用工具
 */

public class XmUtils {


    /**
     * Heights 100cm to 240cm make 141 entries. With isHasBxz the extra first entry makes 142 and
     * shifts every value's index by one.
     */
    public static List<String> getShenGao(boolean isHasBxz){
        List<String> datas = new ArrayList<>();
        if (isHasBxz){
            datas.add("不显示");
        }
        for (int i = 100; i<=240; i++){
            datas.add(i+"cm");
        }
        return datas;
    }


    /**
     * Weights 40kg to 150kg make 111 entries, or 112 with the leading "不显示" entry.
     */
    public static List<String> getWeight(boolean isHasBxz){
        List<String> datas = new ArrayList<>();
        if (isHasBxz){
            datas.add("不显示");
        }
        for (int i = 40; i<=150; i++){
            datas.add(i+"kg");
        }
        return datas;
    }
}
