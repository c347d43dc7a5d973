package com.renvenix.technician.diagnose.sdk.ui.base;

import androidx.fragment.app.Fragment;

import com.renvenix.technician.diagnose.sdk.network.tools.ToastUtil;

/**
 * Base of the SDK's fragments.
 */
public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), msg);
        }
    }
}
