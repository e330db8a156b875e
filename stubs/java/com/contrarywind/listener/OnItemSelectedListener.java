package com.contrarywind.listener;

/**
 * Stand-in for the wheel library's listener: the index of the newly selected item.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
