/*
 * An empty abstract Fragment subclass that adds no members.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;

public abstract class FragmentBackBase extends Fragment
{
}
