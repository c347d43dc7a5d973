package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.adapter.BundleAdapter;
import com.lanvitor.android.sdk.naughty.core.LambdaCallback;
import com.lanvitor.android.sdk.naughty.model.BundleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Dev tool: every released bundle with its local and newest version, filtered by name; a row
 * opens its version list.
 */
public class BundleManagerActivity extends AppCompatActivity {

    private BundleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_bundle_manager);
        RecyclerView list = findViewById(R.id.naughty_bundle_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BundleAdapter(this);
        list.setAdapter(mAdapter);
        EditText search = findViewById(R.id.naughty_bundle_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        RNManager.getBundleManager().requireBundleList(new LambdaCallback<List<BundleModel>>() {
            @Override
            public void onCallback(List<BundleModel> models) {
                List<BundleModel> items = new ArrayList<>();
                BundleModel header = new BundleModel();
                header.setName("模块名称");
                header.setVersion("当前版本");
                header.setNewVersion("最新版本");
                header.setDate("更新日期");
                items.add(header);
                items.addAll(models);
                mAdapter.setItems(items);
            }
        });
    }
}
