/*
 * Base FragmentActivity that records each instance in the shared ActivityStackUtils stack from
 * onCreate until onDestroy. It also offers helpers that build explicit intents to open other
 * activities, optionally with extras or a request code. The skip variants open the target and then
 * call finishActivity with no arguments, which passes an empty class array to ActivityStackUtils;
 * the back key takes the same path before the normal key handling runs. finishActivity,
 * finishOtherActivity and topActivity act on that shared stack rather than on this instance alone.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.technician.diagnose.sdk.network.tools.ActivityStackUtils;

public class SuperActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The entry is removed before the framework teardown runs, so the stack stops listing this
        // activity before it is destroyed.
        ActivityStackUtils.removeActivity(this);
        super.onDestroy();
    }

    public void skipActivity( Class<?> cls) {
        showActivity(cls);
        finishActivity();
    }

    public void skipActivity(Intent intent) {
        showActivity(intent);
        finishActivity();
    }

    public void skipActivity(Class<?> cls, Bundle bundle) {
        showActivity(cls, bundle);
        finishActivity();
    }

    public void showActivity( Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void showActivity(Intent intent) {
        startActivity(intent);
    }

    public void showActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * The request code is delivered back to this activity's onActivityResult; the bundle's extras
     * are copied into a fresh intent before the target class is set.
     */
    public void showActivityForResult(Class<?> cls, Bundle bundle, int what) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivityForResult(intent, what);
    }

    public void showActivityForResult(Class<?> cls, int what) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, what);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first calls finishActivity with an empty class list, then still returns
        // super's result, so the default back handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
    public void finishActivity(Class... cls) {//finish指定的activity
        ActivityStackUtils.finishActivity(cls);
    }

    public void finishOtherActivity(Class... cls) {
//        finish指定activity以外的所有
        ActivityStackUtils.finishOtherActivity(cls);
    }

    /**
     * Casts the top entry of the shared stack, so callers rely on the top activity being a
     * BaseActivity subclass.
     */
    public BaseActivity topActivity() {// 获取栈顶activity
        return (BaseActivity) ActivityStackUtils.topActivity();
    }
}
