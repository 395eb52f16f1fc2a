// Stands in for the outside library's strip/pager binder (com.nextjoy.library.widget.magicindicator.d_2).
package com.nextjoy.library.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class d_2 {
    public static void a(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.b(position);
            }
        });
    }
}
