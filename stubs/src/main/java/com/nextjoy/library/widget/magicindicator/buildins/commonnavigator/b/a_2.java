// Stands in for the outside library's tab strip adapter (com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.a_2).
package com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class a_2 {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int a();

    public abstract d_2 a(Context context, int index);

    public abstract c_2 a(Context context);

    public void b() {
        mObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }
}
