// Stands in for the outside library's tab indicator type (com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.c_2).
package com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b;

import android.view.View;

public interface c_2 {
    void onTitleSelected(View title);
}
