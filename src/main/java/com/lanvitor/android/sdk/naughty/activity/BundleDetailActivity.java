package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.adapter.BundleDetailAdapter;
import com.lanvitor.android.sdk.naughty.core.LambdaCallback;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Dev tool: the published versions of one bundle (extra EXTRA_BUNDLE_NAME); each row can be
 * downloaded to replace the local bundle.
 */
public class BundleDetailActivity extends AppCompatActivity {

    public static final String EXTRA_BUNDLE_NAME = "EXTRA_BUNDLE_NAME";

    private String mBundleName;
    private TextView mInfoView;
    private BundleDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_bundle_detail);
        mBundleName = getIntent().getStringExtra(EXTRA_BUNDLE_NAME);
        mInfoView = findViewById(R.id.naughty_detail_info);
        RecyclerView list = findViewById(R.id.naughty_detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BundleDetailAdapter(this);
        list.setAdapter(mAdapter);
        setInfo();
        RNManager.getBundleManager().requireBundleHistory(mBundleName, new LambdaCallback<List<BundleDetailModel>>() {
            @Override
            public void onCallback(List<BundleDetailModel> models) {
                List<BundleDetailModel> items = new ArrayList<>();
                BundleDetailModel header = new BundleDetailModel();
                header.setVersion("版本");
                header.setBranch("分支");
                header.setCreatedAt("发布时间");
                header.setState("状态");
                items.add(header);
                for (BundleDetailModel model : models) {
                    if (model.getName() == null) {
                        model.setName(mBundleName);
                    }
                    items.add(model);
                }
                mAdapter.setItems(items);
            }
        });
    }

    /**
     * Shows the branch and version now on disk.
     */
    public void setInfo() {
        String branchVersion = UpdaterContext.getBranchVersion(this, mBundleName);
        String[] split = branchVersion.split("&&");
        String text = split.length < 2 ? mBundleName + "：未释放"
                : mBundleName + "  当前分支：" + split[0] + "  当前版本：" + split[1];
        mInfoView.setText(text);
    }
}
