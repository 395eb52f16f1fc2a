// Stand-in for the outside pager layout manager's page listener.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface a_2 {
    /** First layout done. */
    void a();

    /** The selected page left the screen. */
    void a(boolean isNext, int position);

    /** The scroll settled on a new page. */
    void a(int position, boolean isBottom);
}
