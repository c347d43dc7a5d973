/*
 * Builds the tab set for the defect screen from one data bean. It makes up to three fragments
 * (appearance, interior, skeleton) in that fixed order and writes matching titles and icon ids
 * into three shared static lists. It also inflates per-tab views that read those lists by position
 * and report clicks through a callback. Index i in every list belongs to fragment i, so
 * createDefectFragments must run before createTabView, and each later call replaces the lists for
 * all readers.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment;
import com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment;
import com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class AddDefectDataGenerator {

    // 未选中时的图标
    public static final ArrayList<Integer> unselectedIcons = new ArrayList<>();
    // 选中时的图标
    public static final ArrayList<Integer> selectedIcons = new ArrayList<>();
    // Tab文字
    public static final ArrayList<String> tabTitles = new ArrayList<>();


    // 根据 CloudAddDefectDataBean.DataBean 动态生成 Fragment 和 Tab
    public static ArrayList<Fragment> createDefectFragments(CloudAddDefectDataBean.DataBean defectData) {
        // Each fragment receives the same defectData bean.
        ArrayList<Fragment> fragments = new ArrayList<>();
        // 重新生成前清空上一次的 Tab 数据
        tabTitles.clear();
        // Without clearing, a second call would append new entries after stale ones and positions
        // would no longer line up with the returned fragments.
        unselectedIcons.clear();
        selectedIcons.clear();
        // 创建不同的 Fragment
        if (defectData.isHasAppearance()) {
            // The order of these checks fixes the positions: if only interior and skeleton are
            // present, interior is position 0 and skeleton position 1.
            fragments.add(DefectAppearanceFragment.newInstance(defectData)); // 外观
            tabTitles.add("外观");
            unselectedIcons.add(R.mipmap.check_defect_appearance_unselected); // 没选中
            selectedIcons.add(R.mipmap.detection_icon_exterior_selected);//选中
        }
        if (defectData.isHasInterior()) {
            fragments.add(DefectInterTrimFragment.newInstance(defectData)); // 内饰
            tabTitles.add("内饰");
            unselectedIcons.add(R.mipmap.check_defect_intertrim_unselected);
            selectedIcons.add(R.mipmap.detection_icon_interior_selected);//选中

        }
        if (defectData.isHasSkeleton()) {
            fragments.add(DefectSkeletonFragment.newInstance(defectData)); // 骨架
            tabTitles.add("骨架");
            unselectedIcons.add(R.mipmap.check_defect_icon_skeleton_unselect);
            selectedIcons.add(R.mipmap.check_defect_skeleton_selected);//选中

        }


        // Empty when none of the three flags is set, and then the static lists are empty too.
        return fragments;
    }

    // 创建 Tab 的自定义布局
    public static View createTabView(Context context, int position, onselectlisterner onTabSelected) {
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied.
        View tabView = LayoutInflater.from(context).inflate(R.layout.check_defect_tab_content, null); // 自定义 Tab 布局
        //初始化未选中
        ImageView tabContentImage = tabView.findViewById(R.id.tab_content_image);
        // position must be below the list size; the tab starts in its unselected look and the
        // activity restyles it on selection.
        tabContentImage.setImageResource(unselectedIcons.get(position));//完全取决于这个图标
        TextView tabContentText = tabView.findViewById(R.id.tab_content_text);
        tabContentText.setText(tabTitles.get(position));

        // 设置点击监听器
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Reports the position captured when the view was created, not one looked up at
                // click time.
                onTabSelected.onTabSelected(position);//传给Activity确认由那个进行了唤起

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return tabView;
    }

    /**
     * Package-private callback through which a tab view reports its position when tapped.
     */
    interface onselectlisterner {
        void onTabSelected(int position);
    }
}
