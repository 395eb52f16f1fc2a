// Stands in for the outside library class com.nextjoy.library.base.BaseFragment.
package com.nextjoy.library.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    private ProgressDialog loadingDialog;

    public void showLoadingDialog() {
        showLoading(null);
    }

    public void showLoadingDialog(int resId) {
        if (getActivity() != null) {
            showLoading(getActivity().getString(resId));
        }
    }

    private void showLoading(CharSequence message) {
        hideLoadingDialog();
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog = ProgressDialog.show(getActivity(), null, message);
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
