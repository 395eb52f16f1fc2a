// Stand-in for the layout-manager-group pager's page listener.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface a_2 {
    /** First layout done. */
    void a();

    /** A page left the screen. */
    void a(boolean isNext, int position);

    /** The scroll settled on a new page. */
    void a(int position, boolean isBottom);
}
