// Stands in for the outside library's tab title type (com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.d_2).
package com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b;

public interface d_2 {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
