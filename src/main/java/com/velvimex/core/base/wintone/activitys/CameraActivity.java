/*
 * Stand-in for the OCR vendor's document camera (no recognition engine or camera is available
 * here). The fields the engine would read from a driving licence are typed in instead; "确定"
 * returns them under the same extras the engine's screen returns, "取消" returns nothing.
 */
package com.velvimex.core.base.wintone.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvimex.core.base.wintone.utils.SharedPreferencesHelper;

public class CameraActivity extends Activity {
    /** Extras returned, in the order the fields are shown. */
    public static final String[] RESULT_KEYS = {
            "numPlate", "recogResult", "engineNum", "brandModeNum", "registrationDate",
            "owner", "useNature", "carType", "imageRealName"
    };
    private static final String[] LABELS = {
            "号牌号码", "车辆识别代号", "发动机号码", "品牌型号", "注册日期",
            "所有人", "使用性质", "车辆类型", "图片路径"
    };

    private final EditText[] fields = new EditText[RESULT_KEYS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mainId = getIntent().getIntExtra("nMainId", 6);
        SharedPreferencesHelper.putInt(getApplicationContext(), "nMainId", mainId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("行驶证识别");
        root.addView(title);
        for (int i = 0; i < RESULT_KEYS.length; i++) {
            EditText field = new EditText(this);
            field.setHint(LABELS[i]);
            field.setInputType(InputType.TYPE_CLASS_TEXT);
            field.setSingleLine(true);
            fields[i] = field;
            root.addView(field);
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            Intent data = new Intent();
            for (int i = 0; i < RESULT_KEYS.length; i++) {
                data.putExtra(RESULT_KEYS[i], fields[i].getText().toString());
            }
            setResult(RESULT_OK, data);
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(ok);
        root.addView(cancel);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(root);
        setContentView(scrollView);
    }

    public EditText getField(String key) {
        for (int i = 0; i < RESULT_KEYS.length; i++) {
            if (RESULT_KEYS[i].equals(key)) {
                return fields[i];
            }
        }
        return null;
    }
}
