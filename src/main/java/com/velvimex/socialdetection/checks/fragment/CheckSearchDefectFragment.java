/*
 * A fragment holds one RecyclerView. The list first shows level-one defect items, and after a tap
 * it switches to the value list of the tapped item. The host PhotoSeeActivity supplies the
 * searchable data through setFullInfo and calls filterDefects. That method rebuilds displayInfo
 * from custom entries plus the items whose check-item name contains the normalized keyword.
 * displayInfo and selectedIndex are exposed through getters, and filterDefects resets the
 * selection to -1. If pendingSearch was set before the view existed, setupRecycler asks the
 * activity to load defect info.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.checks.adapter.CheckSearchDefectLevelOneAdapter;
import com.velvimex.socialdetection.checks.adapter.CheckSearchDefectValueAdapter;
import com.velvimex.socialdetection.checks.adapter.DefectItemValueAdapter;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

public class CheckSearchDefectFragment extends Fragment {

    @BindView(R.id.check_search_defect_item)
    RecyclerView mCheckSearchDefectRecycler;

    Unbinder unbinder;

    CheckSearchDefectLevelOneAdapter levelOneAdapter;

    CheckSearchDefectValueAdapter valueAdapter;

    /**
     * Source list that filterDefects searches; it is set only through setFullInfo, so until then a
     * keyword matches nothing.
     */
    private CheckGetPhotoDefectFullInfoBean fullInfo;

    /**
     * List bound to the level-one adapter: custom entries first, then search matches.
     */
    private CheckGetPhotoDefectFullInfoBean displayInfo;


    /**
     * Position in displayInfo's data of the tapped row; a tap sets it before showValueList reads
     * it, and filterDefects sets it to -1.
     */
    private int selectedIndex;

    /**
     * Becomes true once the value adapter is installed, which tells filterDefects to put the
     * level-one adapter back; no code here sets it to false again.
     */
    private boolean valueListShown = false;

    /**
     * Set by the activity through setPendingSearch and read only in setupRecycler.
     */
    private boolean pendingSearch = false;

    private PhotoSeeActivity photoSeeActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhotoSeeActivity; any other host makes this cast throw
        // ClassCastException.
        photoSeeActivity = (PhotoSeeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The checkbox listener and setupRecycler reach the activity through this reference.
        photoSeeActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment", container);
        View view = inflater.inflate(R.layout.check_fragment_search_defect, null);
        // ButterKnife fills mCheckSearchDefectRecycler here, so setupRecycler has to run after the
        // bind.
        unbinder = ButterKnife.bind(this, view);
        setupRecycler();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the recycler field, and filterDefects dereferences that field, so
        // filterDefects needs a live view.
        unbinder.unbind();
    }

    private void setupRecycler() {
        getArguments();
        // Starts with an empty list, so the recycler stays blank until filterDefects fills it.
        displayInfo = new CheckGetPhotoDefectFullInfoBean();
        ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> levelOneItems = new ArrayList<>();
        displayInfo.setData(levelOneItems);

        mCheckSearchDefectRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setupLevelOneAdapter();

        // A search requested before the view existed is carried out only now, once the recycler
        // and its adapter are ready.
        if (pendingSearch) {
            photoSeeActivity.loadDefectInfo();
        }

    }

    private void setupLevelOneAdapter() {
        // The adapter is built only once, and on reuse it is pointed at the current list. Later
        // contents arrive through setData in filterDefects.
        if (levelOneAdapter == null) {
            levelOneAdapter = new CheckSearchDefectLevelOneAdapter(getActivity(), displayInfo.getData());
        } else {
            levelOneAdapter.setDataList(displayInfo.getData());
        }
        // A tap records the row position and replaces the list with that item's values.
        levelOneAdapter.setOnSelecterListener(new CheckSearchDefectLevelOneAdapter.onSearchLevelOneSelecterLisen() {
            @Override
            public void onItemClick(int position) {
                selectedIndex = position;
                showValueList();
            }
        });
        mCheckSearchDefectRecycler.setAdapter(levelOneAdapter);
    }

    /**
     * Null until the first tap on an item that has values.
     */
    public CheckSearchDefectValueAdapter getValueAdapter() {
        return valueAdapter;
    }

    private void showValueList() {
        // An item with a null or empty value list leaves the level-one list showing and
        // valueListShown unchanged.
        if (displayInfo.getData().get(selectedIndex).getDValueList() != null && displayInfo.getData().get(selectedIndex).getDValueList().size() > 0) {
            if (valueAdapter == null) {
                valueAdapter = new CheckSearchDefectValueAdapter(getActivity(), displayInfo.getData().get(selectedIndex).getDValueList());
            } else {
                valueAdapter.setValueList(displayInfo.getData().get(selectedIndex).getDValueList());
            }
            mCheckSearchDefectRecycler.setAdapter(valueAdapter);
            // The height is 49 dp per row, capped at 245 dp (five rows): 3 values give 147 dp, and
            // 8 values give 245 dp.
            ViewGroup.LayoutParams params = mCheckSearchDefectRecycler.getLayoutParams();
            if (displayInfo.getData().get(selectedIndex).getDValueList().size() > 5) {
                params.height = BitmapUtil.dpToPx(getActivity(), 245.0F);
            } else {
                params.height = BitmapUtil.dpToPx(getActivity(), displayInfo.getData().get(selectedIndex).getDValueList().size() * 49);
            }
            mCheckSearchDefectRecycler.setLayoutParams(params);
            valueAdapter.notifyDataSetChanged();
            valueListShown = true;
            // The listener is set again on every show, and each checkbox change asks the activity
            // to restore its input layout.
            valueAdapter.setCheckBoxChangeListener(new DefectItemValueAdapter.onCheckBoxChangeListener() {
                @Override
                public void checkBoxChanged() {
                    photoSeeActivity.restoreInputLayout();
                }
            });
        }
    }


    public void setFullInfo(CheckGetPhotoDefectFullInfoBean fullInfo) {
        this.fullInfo = fullInfo;
    }

    public CheckGetPhotoDefectFullInfoBean getDisplayInfo() {
        return displayInfo;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private String keyword;

    private CheckGetPhotoDefectFullInfoBean searchResultInfo;

    /**
     * Custom entries go first, then the matches from fullInfo; an empty keyword yields only the
     * customs.
     */
    public void filterDefects(String keyword, ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> customs) {

        // Both lists are cleared and reused when present, or created otherwise, so the steps below
        // can always add to them.
        if (searchResultInfo != null && searchResultInfo.getData() != null) {
            searchResultInfo.getData().clear();
        } else {
            searchResultInfo = new CheckGetPhotoDefectFullInfoBean();
            ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> searchResults = new ArrayList<>();
            searchResultInfo.setData(searchResults);
        }
        if (displayInfo != null && displayInfo.getData() != null) {
            displayInfo.getData().clear();
        } else {
            displayInfo = new CheckGetPhotoDefectFullInfoBean();
            ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> displays = new ArrayList<>();
            displayInfo.setData(displays);
        }
        selectedIndex = -1;//重置选中表单栏位置
        // Earlier value selections are cleared, since the index no longer points at the same item.
        if (valueAdapter != null) {
            valueAdapter.clearSelection();
        }

        this.keyword = keyword;
        // Matching uses the normalized keyword, but the emptiness test below checks the raw
        // argument.
        this.keyword = DisplayUtil.normalize(this.keyword);

        if (customs != null && customs.size() > 0) {
            for (int i = 0; i < customs.size(); i++) {
                displayInfo.getData().add(customs.get(i));
            }
        }

        if (!TextUtils.isEmpty(keyword)) {
            if (fullInfo != null && fullInfo.getData() != null && fullInfo.getData().size() > 0) {
                for (CheckGetPhotoDefectFullInfoBean.DataBean dataBean : fullInfo.getData()) {
                    // String.contains is a case-sensitive substring test.
                    if (dataBean.getCheckItemName().contains(this.keyword))
                        searchResultInfo.getData().add(dataBean);
                }
            }
        }
        // Matches follow the customs, and an item that appears in both is kept twice.
        displayInfo.getData().addAll(searchResultInfo.getData());
        // When the value list is showing, the level-one adapter is installed again so the new
        // results are visible.
        if (valueListShown) {
            setupLevelOneAdapter();
        }


        // The same rule of 49 dp per row applies, capped at 245 dp: 2 rows give 98 dp, and no rows
        // collapse the recycler to height 0.
        ViewGroup.LayoutParams params = mCheckSearchDefectRecycler.getLayoutParams();
        if (displayInfo.getData() != null && displayInfo.getData().size() > 5) {
            params.height = BitmapUtil.dpToPx(getActivity(), 245.0F);
        } else {
            params.height = BitmapUtil.dpToPx(getActivity(), displayInfo.getData().size() * 49);
        }
        mCheckSearchDefectRecycler.setLayoutParams(params);
        // The adapter gets the rebuilt list and a full refresh.
        levelOneAdapter.setDataList(displayInfo.getData());
        levelOneAdapter.notifyDataSetChanged();
    }

    /**
     * The flag only has an effect if it is set before onCreateView runs setupRecycler.
     */
    public void setPendingSearch(boolean pendingSearch) {
        this.pendingSearch = pendingSearch;
    }
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket super.onCreate, so the trace covers the platform's own
        // creation work.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());

    }

    @Override
    public void onStart() {
        // The session start and end calls bracket super.onStart, so the trace covers it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
    }

    @Override
    public void onPause() {

        // The pause is reported with the current visibility before the platform pauses the
        // fragment.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());

        super.onPause();

    }


}
