// Stands in for the outside library class com.nextjoy.library.base.BaseActivity.
package com.nextjoy.library.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
