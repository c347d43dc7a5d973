package com.lanvitor.android.sdk.media.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the media screens' fragments.
 */
public class BaseFragment extends Fragment {
}
