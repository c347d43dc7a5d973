/*
 * Lets the user pick a vehicle brand, then a series, and in mode 1 also a model, then reports the
 * choice through RxBus2 and closes the host activity. loadBrands fetches grouped brands;
 * flattenBrands turns them into a flat list and refills the side-bar letters; showBrands wires the
 * brand list, the scan-history header and the scroll listener. Tapping a brand calls
 * loadSeriesByBrand, which opens the drawer and fills it through flattenSeries and showSeriesList.
 * In mode 1 a series tap runs loadModelsBySeries and showModels for a third panel. Search results
 * can preset the outside* fields so the same chain opens the chosen brand and series on its own.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.stickydecoration.StickyDecoration;
import com.velvimex.core.base.stickydecoration.listener.GroupListener;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.ViewHolder;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.basecomponents.view.GloriousRecyclerView;
import com.velvimex.socialdetection.basecomponents.view.SideBarLetter;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.BaseListAdapter;
import com.velvimex.socialdetection.checks.adapter.BrandSearchAdapter;
import com.velvimex.socialdetection.checks.adapter.GatherBrandAdapter;
import com.velvimex.socialdetection.checks.adapter.GatherBrandSeriesAdapter;
import com.velvimex.socialdetection.checks.adapter.GatherBrandSeriesModelsAdapter;
import com.velvimex.socialdetection.checks.bean.BrandBean;
import com.velvimex.socialdetection.checks.bean.BrandInfo;
import com.velvimex.socialdetection.checks.bean.BrandListInfo;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;
import com.velvimex.socialdetection.checks.bean.BrandSeriesBean;
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.velvimex.socialdetection.checks.bean.ModelInfo;
import com.velvimex.socialdetection.checks.bean.ModelsListInfo;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SeriesBean;
import com.velvimex.socialdetection.checks.bean.SeriesInfo;
import com.velvimex.socialdetection.checks.bean.SeriesListInfo;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.socialdetection.checks.model.BrandSearchModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 品牌系别
 */
public class BrandSeriesFragment extends AbsBaseFragment implements DrawerLayout.OnCloseListener {
    public NBSTraceUnit _nbs_trace;

    private Context context;
    @BindView(R.id.gather_brand_lv)
    GloriousRecyclerView gather_brand_lv;
    @BindView(R.id.gather_brand_series_drawer)
    DrawerLayout gather_brand_series_drawer;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;
    @BindView(R.id.gather_series_xrv)
    GloriousRecyclerView gather_series_xrv;
    @BindView(R.id.gather_brand_letter_sbl)
    SideBarLetter gather_brand_letter_sbl;
    @BindView(R.id.brand_search_layout)
    RelativeLayout brand_search_layout;
    @BindView(R.id.brand_search_edit)
    EditText brand_search_edit;
    @BindView(R.id.brand_search_cancle)
    TextView brand_search_cancle;
    @BindView(R.id.brand_search_nodata)
    TextView brand_search_nodata;
    @BindView(R.id.brand_search_list)
    RecyclerView brand_search_list;
    @BindView(R.id.gather_brand_center_letter_tv)
    TextView gather_brand_center_letter_tv;
    @BindView(R.id.gather_series_back_tv)
    TextView gatherSeriseBackTv;
    @BindView(R.id.gather_model_xrv)
    GloriousRecyclerView gatherModelXrv;
    @BindView(R.id.gather_brand_series_title_tv)
    TextView gather_brand_series_title_tv;
    @BindView(R.id.gather_brand_model_title_tv)
    TextView gatherBrandModelTitleTv;
    @BindView(R.id.gather_model_back_tv)
    TextView gatherModelBackTv;
    @BindView(R.id.rl_third)
    RelativeLayout rlThird;
    @BindView(R.id.model_list)
    LinearLayout modelList;
    Unbinder unbinder;

    private GatherBrandSeriesAdapter gatherBrandSeriesAdapter;

    private GatherBrandAdapter gatherBrandAdapter;

    private GatherBrandSeriesModelsAdapter gatherBrandSeriesModelsAdapter;

    StickyDecoration seriesDecoration;
    StickyDecoration modelDecoration;

    GloriousRecyclerView.GloriousAdapter brandGloriousAdapter;
    GloriousRecyclerView.GloriousAdapter seriesGloriousAdapter;

    private HistoryBrandAdapter historyBrandAdapter;//历史品牌列表

    private LinearLayoutManager layoutManager;

    private List<BrandBean> brandList;//品牌列表
    private ArrayList<BrandBean> historyBrands;//历史品牌列表
    private View historyHeaderView;
    private BaseGridView historyScanGrid;
    private TextView historyTitleTv;
    /**
     * True once a history tap has opened the drawer. onClose resets it, and the history click
     * handler reads it to decide whether a second tap on a checked brand unchecks it.
     */
    private boolean drawerOpen = false;
    private RecyclerView.OnScrollListener brandScrollListener;
    /**
     * Row index of the chosen brand in brandList; -1 means nothing chosen yet. The history click
     * compares it with the adapter's selected position to decide whether series must be fetched
     * again.
     */
    private int selectedBrandPosition = -1;

    private List<SeriesBean> seriesList;
    private List<ModelBean> modelBeanList;

    private String selectedBrandName;
    private String selectedBrandId;
    private String selectedSeriesName;

    /**
     * Saved brand-to-series choices. restoreCheckedBrands re-checks their brands, and
     * checkSeriesOfBrand re-checks their series when the drawer opens.
     */
    private List<BrandSeriesBean> brandSeriesList = new ArrayList<BrandSeriesBean>();
    /**
     * Keyed by brand id. Each value holds the checked flags of that brand's series rows, and
     * showSeriesList hands it to the series adapter.
     */
    private HashMap<String, SparseBooleanArray> checkedSeriesMap = new HashMap<String, SparseBooleanArray>();
    /**
     * Keyed by position in the history grid, not by brand list row, so it must be translated
     * through indexOfBrand before touching the main brand list.
     */
    SparseBooleanArray checkedBrands = new SparseBooleanArray();

    /**
     * The outside* fields name a brand, series and model to pre-select. showBrands and
     * showSeriesList act on them when they are non-empty, and every manual brand pick clears them
     * so the pre-selection runs only once.
     */
    private String outsideBrandId;
    private String outsideBrandName;
    private String outsideSeriesId;
    private String outsideSeriesName;
    private String outsideModelId;
    /**
     * 1 drills down to the model panel after a series is picked. Any other value ends at the
     * series level and posts the series straight away.
     */
    int mode = 0;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_gather_brand_series;
    }

    private BrandSearchAdapter brandSearchAdapter;
    /**
     * Side-bar index letters. flattenBrands refills this list and showLetters puts the history
     * marker in front of it, so the list is shared state between those two calls.
     */
    private ArrayList<String> letters = new ArrayList<String>();

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        setFragmentStatus(3);
        // Pre-selection ids come from the fragment arguments. The series key is spelled
        // outsideSeriasId, and callers must use that exact key. The names are not read here, so
        // they stay null until a search pick sets them.
        outsideBrandId = getArguments().getString("outsideBrandId");
        outsideSeriesId = getArguments().getString("outsideSeriasId");
        outsideModelId = getArguments().getString("outsideModelId");
        //加载品牌列表
        //字母锚点滑动监听
        gather_brand_letter_sbl.setLetterColor(R.color.color_right_letter);
        loadBrands();
        gather_brand_letter_sbl.setTextView(gather_brand_center_letter_tv);
        gather_brand_letter_sbl.setOnTouchingLetterChangedListener(new SideBarLetter.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (s.length() > 0) {
                    // Stays 0 when the brand adapter is not built yet. Because 0 is not -1, the
                    // list then scrolls to row 1.
                    int position = 0;
                    if (gatherBrandAdapter != null) {
                        position = gatherBrandAdapter.findPositionForLetter(s);
                    }
                    // Adapter positions exclude the history header, while the layout manager
                    // counts it as row 0. Hence the +1: a letter found at adapter position 4
                    // scrolls to layout row 5.
                    if (position != -1) {
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(position + 1, 0);
                        }
                    } else {
                        //-1 not found as FirstLetter of groups ,should be letter '*'
                        if (layoutManager != null) {
                            // Uses the height of the first attached child, reduced by 72dp.
                            // Example: a 300px child on a 3x screen (72dp = 216px) gives 84.
                            int headerViewHeight = gather_brand_lv.getChildAt(0).getHeight() - DeviceUtils.dp2px(72.0f);
                            // For "*" the list goes to row 0 but shifted up by that amount, here
                            // -84px, so the top part of the first row scrolls out of view. Any
                            // other unmatched letter just goes to the very top.
                            if (s.equals("*")) {
                                layoutManager.scrollToPositionWithOffset(0, -headerViewHeight);
                            } else {
                                layoutManager.scrollToPositionWithOffset(0, 0);
                            }

                        }
                    }
                }
            }
        });

        //无数据页面点击
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The no-data page doubles as a retry button: a tap repeats the whole brand
                // request.
                loadBrands();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        initBrandSearch();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the network clients, string lookups, inflation and toasts used throughout the
        // fragment.
        this.context = context;
    }

    @Override
    public void onClose() {
        // Called by the drawer when it closes. Clearing the flag lets the next history tap on an
        // already checked brand uncheck it.
        drawerOpen = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This Unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        gatherModelBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Back from the model panel only hides it. The series drawer under it stays as it
                // was.
                rlThird.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        gatherSeriseBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Closing is skipped when the drawer is not on screen.
                if (gather_brand_series_drawer.isShown()) {
                    gather_brand_series_drawer.closeDrawer();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. The network callbacks check
        // gather_brand_series_drawer for null to notice a destroyed view and drop late replies.
        unbinder.unbind();
    }

    /**
     * 恢复选中的品牌
     */
    private void restoreCheckedBrands() {
        // Nothing to restore without saved choices; the loop would also reach
        // brandGloriousAdapter, which only exists after showBrands has run.
        if (brandSeriesList == null || brandSeriesList.size() <= 0) {
            return;
        }
        for (int i = 0; i < brandSeriesList.size(); i++) {
            BrandSeriesBean brandSeriesBean = brandSeriesList.get(i);
            int brandIndex = indexOfBrand(brandList, brandSeriesBean.BrandID);
            // The brand is checked in the main list whether or not it also appears in history.
            gatherBrandAdapter.setChecked(brandIndex, true);
            if (historyBrands == null || historyBrands.size() <= 0) {
                continue;
            }
            int historyIndex = indexOfBrand(historyBrands, brandSeriesBean.BrandID);
            if (historyIndex > -1) {
                // The history grid tracks its checks by grid position, so the brand is looked up
                // again in historyBrands.
                checkedBrands.put(historyIndex, true);
            }
            if (historyBrandAdapter != null) {
                historyBrandAdapter.notifyDataSetChanged();
            }
        }
        // One refresh after the loop redraws all brand rows that were checked above.
        brandGloriousAdapter.notifyDataSetChanged();
    }

    /**
     * 将服务返回的系列列表解释成可放在RecyclerView的列表
     */
    private ArrayList<SeriesBean> flattenSeries(ArrayList<SeriesInfo> brandList) {
        // Each group becomes one title row followed by its options. Example: groups A{x, y} and
        // B{z} give [A-title, x, y, B-title, z], five rows. Null or empty input gives an empty
        // list, never null.
        ArrayList<SeriesBean> seriesList = new ArrayList<SeriesBean>();
        if (brandList != null && brandList.size() > 0) {
            for (int i = 0; i < brandList.size(); i++) {
                SeriesInfo seriesInfo = brandList.get(i);
                List<SeriesBean> seriesBeans = seriesInfo.getOptions();
                String mainSeriseName = seriesInfo.getLabel();
                SeriesBean seriesBean = new SeriesBean();
                // Title rows are new beans that carry only the group label, stored as the
                // sub-series name, with istitle set.
                seriesBean.istitle = true;
                seriesBean.setSubSeriesNameCH(mainSeriseName);
                seriesList.add(seriesBean);
                for (int j = 0; j < seriesBeans.size(); j++) {
                    SeriesBean seriesBean1 = seriesBeans.get(j);
                    // Each option row keeps its group label as manufacturer name. showSeriesList's
                    // sticky decoration groups rows by that value.
                    seriesBean1.setManufacturerName(mainSeriseName);
                    seriesBean1.istitle = false;
                    seriesList.add(seriesBean1);
                }
            }
        }
        return seriesList;
    }

    private void loadBrands() {
        try {
            // Plain GET with no parameters and a 3000 timeout, with setRetrofitLoading(false),
            // unlike the series and model loaders, which pass true.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).setRetrofitLoading(false).newRetrofitClient().
                    getL(context.getString(R.string.get_brand), new HashMap<String, String>() {
                    }, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            // The drawer field is null after onDestroyView, so a reply that
                            // arrives once the view is gone is dropped.
                            if (gather_brand_series_drawer == null) {
                                return;
                            }
                            String result;
                            try {
                                result = new String(responseBody.bytes());
                                Gson gson = new Gson();
                                BrandListInfo brandListInfo = NBSGsonInstrumentation.fromJson(gson, result, BrandListInfo.class);
                                // Only a parsed reply whose code string is exactly "200" is
                                // treated as valid. Any other code, or an unparsable reply, shows
                                // the no-data page so the user can tap to retry.
                                if (brandListInfo != null && "200".equals(brandListInfo.getCode())) {
                                    setNoDataVisible(false);
                                    BrandListInfo.BrandData data = brandListInfo.getData();
                                    ArrayList<BrandBean> brands = flattenBrands(data.getBrandGroups());
                                    if (brands != null && brands.size() > 0) {
                                        // flattenBrands refills the letters field as a side
                                        // effect, so showLetters must run after it. A reply with
                                        // no brands goes to
                                        // showBrands(null, null). That call changes nothing, and
                                        // the no-data page stays hidden.
                                        showLetters(letters);
                                        showBrands(brands, data.getHistoryBrands());
                                    } else {
                                        showBrands(null, null);
                                    }
                                } else {
                                    // A non-200 code lands here and shows the retry page.
                                    setNoDataVisible(true);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A body that cannot be read is handled like a failed request.
                                setNoDataVisible(true);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            setNoDataVisible(true);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown while building or sending the request also fall back to the retry
            // page.
            setNoDataVisible(true);
        }
    }

    /**
     * 搜索框弹出键盘
     */
    private void showKeyboard(View newEditText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show the keyboard even though the request did not
        // come from an explicit user action.
        inputMethodManager.showSoftInput(newEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Fetches the series of one brand. On a valid reply it opens the drawer and passes the
     * flattened rows to showSeriesList, which sets the drawer title from selectedBrandName. That
     * is why callers set selectedBrandName around this call.
     */
    private void loadSeriesByBrand(String brandId) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("brandId", brandId);
            // Passes true to setRetrofitLoading, where the brand loader passes false.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).setRetrofitLoading(true).newRetrofitClient().
                    getL(context.getString(R.string.get_series_by_brand), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            Logger.d("BrandSeries--->");
                            if (gather_brand_series_drawer == null) {
                                return;
                            }

                            String result;
                            try {
                                result = new String(responseBody.bytes());
                                Gson gson = new Gson();
                                SeriesListInfo seriesListInfo = NBSGsonInstrumentation.fromJson(gson, result, SeriesListInfo.class);
                                if (seriesListInfo != null && "200".equals(seriesListInfo.getCode()) && seriesListInfo.getData() != null) {
                                    // The drawer is opened only when valid series data came back.
                                    // A failed brand tap leaves it closed.
                                    if (!gather_brand_series_drawer.isShown()) {
                                        gather_brand_series_drawer.openDrawer();
                                    }
                                    ArrayList<SeriesBean> seriesInfos = flattenSeries(seriesListInfo.getData());
                                    showSeriesList(seriesInfos);
                                } else {
                                    // The server message is toasted. showSeriesList(null) returns
                                    // at once, so any series list already in the drawer stays
                                    // unchanged.
                                    if (seriesListInfo != null) {
                                        Toast.makeText(context, seriesListInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    showSeriesList(null);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                DialogUtils.showToast(context, context.getString(R.string.toast_exception));
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // Network failures give a toast; the drawer is not touched.
                            DialogUtils.showToast(context, context.getString(R.string.toast_port_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(context, context.getString(R.string.toast_exception));
        }
    }

    public void initBrandSearch() {

        // Search results live in their own list, shown over the brand list while a query is
        // active.
        brandSearchAdapter = new BrandSearchAdapter(R.layout.brand_search_item);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        brand_search_list.setLayoutManager(manager);
        brand_search_list.setAdapter(brandSearchAdapter);

        brand_search_edit.setOnTouchListener(new View.OnTouchListener() {

            // Counts touch events, not taps. The search panel opens on every second event, which
            // for a plain tap of one down and one up is the up; a drag that adds move events
            // shifts this count.
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    brand_search_edit.setCursorVisible(true);//再次点击显示光标
                    brand_search_cancle.setVisibility(View.VISIBLE);//显示“取消”文本
                    brand_search_list.setVisibility(View.VISIBLE);
                    // Opening the panel starts it with an empty result list.
                    brandSearchAdapter.setNewData(null);
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement keep working.
                return false;
            }


        });
        brand_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every non-empty edit sends a request. An empty text, such as after cancel, only
                // clears the results.
                if (charSequence.length() > 0) {
                    showKeyboard(brand_search_edit);
                    final String query = charSequence.toString();
                    // The query is captured before the async call so the reply can be matched
                    // against it.
                    BrandSearchModel.getInstance().searchBrand(getContext(), charSequence + "", new InterfaceManage.UICallBack() {
                        @Override
                        public void onResponse(int id, Object object) {
                            // Replies for text that has since changed, or that arrive after the
                            // view is gone, are dropped. So when "ab" returns after "abc" was
                            // typed, the list keeps showing results for "abc".
                            if (brand_search_edit == null || !query.equals(brand_search_edit.getText().toString())) {
                                return;
                            }
                            if (object != null) {

                                brand_search_nodata.setVisibility(View.GONE);
                                brand_search_list.setVisibility(View.VISIBLE);

                                BrandSearchBean brandSearchBean = (BrandSearchBean) object;
                                // A reply with empty data, like a null reply, switches to the
                                // no-data text.
                                if (brandSearchBean.getData() != null && brandSearchBean.getData().size() > 0) {
                                    brandSearchAdapter.setNewData(brandSearchBean.getData());
                                } else {
                                    brandSearchAdapter.setNewData(null);
                                    brand_search_nodata.setVisibility(View.VISIBLE);
                                    brand_search_list.setVisibility(View.GONE);
                                }
                            } else {
                                brand_search_nodata.setVisibility(View.VISIBLE);
                                brand_search_list.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Clearing the text empties the results but leaves the panel and cancel button
                    // as they are.
                    brandSearchAdapter.setNewData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        brand_search_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                brand_search_cancle.setVisibility(View.GONE);
                brand_search_list.setVisibility(View.GONE);
                brand_search_nodata.setVisibility(View.GONE);
                hideKeyboard(brand_search_edit);  //隐藏软键盘
                // Setting empty text fires onTextChanged with length 0, which also clears the
                // adapter data.
                brand_search_edit.setText("");//清空搜索框
                brand_search_edit.setCursorVisible(false);//取消光标
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        brandSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Old pre-selections are wiped first, so only the fields read from this result
                // stay set. The model id stays empty, so no model is pre-selected later.
                outsideBrandId = "";
                outsideBrandName = "";
                outsideSeriesId = "";
                outsideSeriesName = "";
                outsideModelId = "";
                List<BrandSearchBean.BrandSearchData> brandSearchDataList = adapter.getData();
                brand_search_cancle.setVisibility(View.GONE);
                brand_search_list.setVisibility(View.GONE);
                brand_search_nodata.setVisibility(View.GONE);
                hideKeyboard(brand_search_edit);  //隐藏软键盘
                brand_search_edit.setText("");//清空搜索框
                brand_search_edit.setCursorVisible(false);//取消光标

                // The result's brand and series codes become the pre-selection that showBrands and
                // showSeriesList act on.
                outsideBrandId = brandSearchDataList.get(position).getBrandCode();
                outsideBrandName = brandSearchDataList.get(position).getBrandName();
                outsideSeriesId = brandSearchDataList.get(position).getSeriesCode();
                outsideSeriesName = brandSearchDataList.get(position).getSeriesName();
                // In mode 1 the brands are loaded again. showBrands then sees outsideBrandId and
                // loads that brand's series, and showSeriesList sees outsideSeriesId and opens its
                // models, so the user lands on the model panel.
                if (mode == 1) {
                    loadBrands();
                } else {
                    // Other modes finish right away: the series is posted with event id 31012 and
                    // the host activity is closed.
                    CloudCheckFilmDetectionEvent event = new CloudCheckFilmDetectionEvent(
                            31012, brandSearchDataList.get(position).getSeriesName(), brandSearchDataList.get(position).getSeriesCode()
                            , brandSearchDataList.get(position).getBrandCode(), brandSearchDataList.get(position).getBrandName());
                    RxBus2.get().post(event);
                    getActivity().finish();
                }
            }
        });
    }


    /**
     * 添加品牌扫描列表头部
     */
    private void addHistoryHeader() {
        // The header is inflated and added only once. Later brand reloads reuse it and only change
        // its grid and title.
        if (historyHeaderView == null) {
            historyHeaderView = LayoutInflater.from(context).inflate(R.layout.gather_brand_adapterr_history, gather_brand_lv, false);
            historyScanGrid = (BaseGridView) historyHeaderView.findViewById(R.id.gather_brand_histroy_scan_gv);
            historyTitleTv = (TextView) historyHeaderView.findViewById(R.id.gather_brand_history_title_tv);
            gather_brand_lv.addHeaderView(historyHeaderView);
        }
    }

    /**
     * 开启Drawer panel的时候，根据该品牌已经选中的系别，更新UI
     *
     * @param brandId 品牌ID
     */
    private void checkSeriesOfBrand(String brandId) {
        // Matches every saved entry with this brand id and checks its series rows, then redraws
        // the drawer once.
        if (brandSeriesList == null || brandSeriesList.size() <= 0) {
            return;
        }

        for (int i = 0; i < brandSeriesList.size(); i++) {
            BrandSeriesBean bsb = brandSeriesList.get(i);
            String currBrandId = bsb.BrandID;
            if (brandId.equals(currBrandId)) {
                List<BrandSeriesBean.SeriesBean> sbList = bsb.SeriesList;
                if (sbList == null || sbList.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < sbList.size(); j++) {
                    BrandSeriesBean.SeriesBean brandSeriesBean = sbList.get(j);
                    String seriesId = brandSeriesBean.SeriesID;
                    // Looks the id up in seriesList, so this must run after showSeriesList has
                    // stored the new list.
                    int position = indexOfSeries(seriesList, seriesId);
                    gatherBrandSeriesAdapter.setChecked(position, true);
                }
            }
        }
        seriesGloriousAdapter.notifyDataSetChanged();
    }

    /**
     * 给右侧字母锚点列表设置字母
     *
     * @param letters 字母列表
     */
    private void showLetters(ArrayList<String> letters) {
        // The history marker is added in front only once, because the list passed in is the shared
        // letters field, which keeps the marker across calls.
        if (!letters.contains("历")) {
            letters.add(0, "历");
        }
        gather_brand_letter_sbl.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams letterlp = gather_brand_letter_sbl.getLayoutParams();
        // 20dp per letter plus 50px. Example: 10 groups plus the marker give 11 letters, which on
        // a 3x screen is 11 * 60 + 50 = 710px.
        letterlp.height = letters.size() * DeviceUtils.dip2px(context, 20) + 50;
        gather_brand_letter_sbl.setLayoutParams(letterlp);
        gather_brand_letter_sbl.setLetters(letters.toArray(new String[letters.size()]));
    }

    /**
     * 将服务返回的车型分组展开成列表
     */
    private ArrayList<ModelBean> flattenModels(ArrayList<ModelInfo> brandList) {
        // Same layout as flattenSeries: one title row per group, then its options. The title row
        // keeps the group label through setMiitEnduranceMileage. Null or empty input gives an
        // empty list.
        ArrayList<ModelBean> modelList = new ArrayList<>();
        if (brandList != null && brandList.size() > 0) {
            for (int i = 0; i < brandList.size(); i++) {
                ModelInfo modelInfo = brandList.get(i);
                List<ModelBean> modelBeans = modelInfo.getOptions();
                String mainModelName = modelInfo.getLabel();
                ModelBean modelBean = new ModelBean();
                modelBean.istitle = true;
                modelBean.setMiitEnduranceMileage(mainModelName);
                modelList.add(modelBean);
                for (int j = 0; j < modelBeans.size(); j++) {
                    ModelBean modelBean1 = modelBeans.get(j);
                    modelBean1.istitle = false;
                    modelBean1.setModelName(modelBeans.get(j).getModelName());
                    modelList.add(modelBean1);
                }
            }
        }
        return modelList;
    }


    private void initBrandList() {
        // The layout manager, sticky decoration and adapter are built on the first load only.
        // Later loads just swap the data, so decorations never stack on the brand list.
        if (gatherBrandAdapter == null) {
            StickyDecoration decoration = StickyDecoration.Builder
                    .init(new GroupListener() {
                        @Override
                        public String getGroupName(int position) {
                            //Get the first character as the GroupName of the header
                            if (brandList.size() > position - 1 && position > -1) {
                                return brandList.get(position - 1).getFirstLetter();
                            }
                            return null;
                        }
                    })
                    .setGroupBackground(Color.parseColor("#F2F2F2"))
                    .setGroupHeight(DeviceUtils.dip2px(getActivity(), 28))
                    .setDivideColor(Color.parseColor("#D9D9D9"))
                    .setDivideHeight(DeviceUtils.dp2px(0.5f))
                    .setDivideLeft(DeviceUtils.dip2px(getActivity(), 60))
                    .setGroupTextColor(Color.BLACK)
                    .setGroupTextSize(DeviceUtils.dip2px(getActivity(), 12))
                    .setTextSideMargin(DeviceUtils.dip2px(getActivity(), 16))
                    .setHeaderCount(1)
                    .build();

            layoutManager = new LinearLayoutManager(context);
            gather_brand_lv.setLayoutManager(layoutManager);
            gather_brand_lv.addItemDecoration(decoration);
            gatherBrandAdapter = new GatherBrandAdapter(getActivity(), brandList);
        } else {
            // The listener above reads the brandList field on each call, so swapped data is
            // grouped correctly without a new decoration.
            gatherBrandAdapter.setBrands(brandList);
        }
    }

    /**
     * 搜索框隐藏键盘
     */
    private void hideKeyboard(View etSearch) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * 显示或隐藏无数据页面
     */
    public void setNoDataVisible(boolean noData) {
        // Also called from network callbacks, which may run after the view is unbound.
        if (no_data_layout == null) {
            return;
        }
        if (noData) {
            no_data_layout.setVisibility(View.VISIBLE);
        } else {
            no_data_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据系别ID获取对应的车型列表
     *
     * @param seriesId 系别ID
     */
    private void loadModelsBySeries(String seriesId) {
        // Fetches the models of one series for the third panel. Only valid replies reach
        // showModels; an error reply toasts the server message and keeps the current panel
        // content.
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("seriesId", seriesId);
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).setRetrofitLoading(true).newRetrofitClient().
                    getL(context.getString(R.string.get_model_by_series), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            Logger.d("BrandSeriesmodels--->");
                            if (gather_brand_series_drawer == null) {
                                return;
                            }
                            String result;
                            try {
                                result = new String(responseBody.bytes());
                                Gson gson = new Gson();
                                ModelsListInfo modelsListInfo = NBSGsonInstrumentation.fromJson(gson, result, ModelsListInfo.class);
                                if (modelsListInfo != null && "200".equals(modelsListInfo.getCode()) && modelsListInfo.getData() != null) {
                                    ArrayList<ModelBean> modelBeans = flattenModels(modelsListInfo.getData());
                                    showModels(modelBeans);
                                } else {
                                    if (modelsListInfo != null) {
                                        Toast.makeText(context, modelsListInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    showModels(null);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                DialogUtils.showToast(context, context.getString(R.string.toast_exception));
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            DialogUtils.showToast(context, context.getString(R.string.toast_port_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(context, context.getString(R.string.toast_exception));
        }
    }

    /**
     * 显示车系列表
     */
    private void showSeriesList(List<SeriesBean> list) {
        // A null list, sent by loadSeriesByBrand on an error reply, keeps the drawer as it was.
        if (list == null) {
            return;
        }
        seriesList = list;
        // Title comes from selectedBrandName, which callers must set before or while the series
        // request runs.
        gather_brand_series_title_tv.setText(selectedBrandName);
        //创建列表分隔器
        if (seriesDecoration != null) {
            gather_series_xrv.removeItemDecoration(seriesDecoration);
        }
        seriesDecoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Groups by the manufacturer name that flattenSeries gave each option row.
                        if (seriesList.size() > position) {
                            return seriesList.get(position).getManufacturerName();
                        }
                        return null;
                    }
                })
                .setGroupBackground(Color.parseColor("#F2F2F2"))
                .setGroupHeight(DeviceUtils.dip2px(getActivity(), 49))
                .setDivideColor(Color.parseColor("#D9D9D9"))
                .setDivideHeight(DeviceUtils.dp2px(0.5f))
                .setDivideLeft(DeviceUtils.dip2px(getActivity(), 10))
                .setGroupTextColor(Color.parseColor("#666666"))
                .setGroupTextSize(DeviceUtils.dip2px(getActivity(), 12))
                .setTextSideMargin(DeviceUtils.dip2px(getActivity(), 10))
                .build();
        gather_series_xrv.addItemDecoration(seriesDecoration);


        // The adapter and its click listener are created once. Later loads pass new rows through
        // setData, so the listener reads rows from the seriesList field and not from the list it
        // was built with.
        if (gatherBrandSeriesAdapter == null) {
            gather_series_xrv.setLayoutManager(new LinearLayoutManager(context));
            gatherBrandSeriesAdapter = new GatherBrandSeriesAdapter(getActivity(), list, selectedBrandId, selectedBrandName);
            try {
                gatherBrandSeriesAdapter.setOnItemClickListener(new GatherBrandSeriesAdapter.OnItemClickListener() {

                    @Override
                    public void onClick(int position) {
                        // In mode 1 this hands the series to loadModelsBySeries and opens the
                        // model panel. Otherwise it posts event 31012 with the series and brand,
                        // then closes the activity.
                        SeriesBean seriesBean = seriesList.get(position);
                        if (seriesBean == null) {
                            return;
                        }
                        selectedSeriesName = seriesBean.getMainSeriesNameCH();
                        if (mode == 1) {
                            rlThird.setVisibility(View.VISIBLE);
                            loadModelsBySeries(seriesBean.getMainSeriesId());
                        } else {
                            CloudCheckFilmDetectionEvent event = new CloudCheckFilmDetectionEvent(
                                    31012, seriesBean.getSubSeriesNameCH(), seriesBean.getSubSeriesId()
                                    , seriesBean.getBrandId(), seriesBean.getBrandName());
                            RxBus2.get().post(event);
                            getActivity().finish();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            gather_series_xrv.setAdapter(gatherBrandSeriesAdapter);
            // Kept so checkSeriesOfBrand and later loads can refresh the wrapped adapter.
            seriesGloriousAdapter = gather_series_xrv.getGloriousAdapter();
        } else {
            // With no saved checks the adapter gets null flags; otherwise it gets the flags saved
            // for the current brand, which can also be null when that brand has none.
            if (checkedSeriesMap.size() == 0) {
                gatherBrandSeriesAdapter.setData(list, null, selectedBrandId, selectedBrandName);
            } else {
                gatherBrandSeriesAdapter.setData(list, checkedSeriesMap.get(selectedBrandId), selectedBrandId, selectedBrandName);
            }
            if (seriesGloriousAdapter != null) {
                seriesGloriousAdapter.notifyDataSetChanged();
            }
        }
        //更新"已选车系"UI
        checkSeriesOfBrand(selectedBrandId);
        // A pending outside series is highlighted and its models opened at once, in any mode. The
        // search item click clears and refills this field before every reload, so this step runs
        // only for the chosen series.
        if (!TextUtils.isEmpty(outsideSeriesId)) {
            gatherBrandSeriesAdapter.setSelectedId(outsideSeriesId);
            selectedSeriesName = outsideSeriesName;
            rlThird.setVisibility(View.VISIBLE);
            loadModelsBySeries(outsideSeriesId);
        }
    }

    /**
     * 将品牌分组展开成品牌列表，同时收集字母索引
     */
    private ArrayList<BrandBean> flattenBrands(ArrayList<BrandInfo> brands) {
        // Groups are flattened in server order, and each group label adds one side-bar letter.
        // Example: groups A{Audi, Acura} and B{BMW} give three brands and letters [A, B].
        ArrayList<BrandBean> brandList = new ArrayList<BrandBean>();

        if (brands != null && brands.size() > 0) {
            // Letters are cleared only when new groups arrived, so an empty reply leaves the old
            // side-bar letters in place.
            letters.clear();
            for (int i = 0; i < brands.size(); i++) {
                BrandInfo brandInfo = brands.get(i);
                letters.add(brandInfo.getLabel());
                List<BrandBean> brandBeans = brandInfo.getOptions();
                String mainSeriseName = brandInfo.getLabel();
                for (int j = 0; j < brandBeans.size(); j++) {
                    BrandBean brandBean1 = brandBeans.get(j);
                    brandList.add(brandBean1);
                }
            }
        } else {
            // Null rather than empty, which loadBrands treats as no brands.
            brandList = null;
        }
        return brandList;
    }

    /**
     * Installs a brand list, wires selection and scrolling, then sets up the history header and
     * restores checks. A null list leaves the screen as it was.
     */
    private void showBrands(List<BrandBean> list, ArrayList<BrandBean> historyBrands) {
        if (list == null) {
            return;
        }
        brandList = list;
        // Lets the drawer report closing back through onClose.
        gather_brand_series_drawer.setOnCloseListener(this);
        initBrandList();
        // Pre-selects the outside brand and loads its series, as for a search pick or the fragment
        // arguments. The model panel is hidden first.
        if (!TextUtils.isEmpty(outsideBrandId)) {
            gatherBrandAdapter.setSelectedBrandId(outsideBrandId);
            selectedBrandName = outsideBrandName;
            rlThird.setVisibility(View.GONE);
            loadSeriesByBrand(outsideBrandId);
        }
        gatherBrandAdapter.setOnItemClickListener(new GatherBrandAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int checkBoxOnClick) {
                try {
                    // A manual pick cancels any pending pre-selection, so showSeriesList will not
                    // auto-open a series.
                    outsideBrandId = "";
                    outsideBrandName = "";
                    outsideSeriesId = "";
                    outsideSeriesName = "";
                    outsideModelId = "";
                    // The brand id, name and row are stored before the request, so the reply can
                    // title the drawer with the new brand.
                    selectedBrandId = brandList.get(position).getBrandId();
                    selectedBrandName = brandList.get(position).getChineseName();
                    selectedBrandPosition = position;
                    rlThird.setVisibility(View.GONE);
                    loadSeriesByBrand(selectedBrandId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gather_brand_lv.setAdapter(gatherBrandAdapter);
        // The old listener is removed before a new one is added, so reloading brands does not
        // leave several listeners closing the drawer.
        if (brandScrollListener != null) {
            gather_brand_lv.removeOnScrollListener(brandScrollListener);
        }
        brandScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any vertical scroll of the brand list closes an open series drawer.
                if (Math.abs(dy) > 0 && gather_brand_series_drawer.isShown()) {
                    gather_brand_series_drawer.closeDrawer();
                }
            }
        };
        gather_brand_lv.addOnScrollListener(brandScrollListener);
        // Fetched after setAdapter, since the wrapped adapter belongs to the adapter set above.
        brandGloriousAdapter = gather_brand_lv.getGloriousAdapter();

        //获取扫描历史
        if (historyBrands == null) {
            return;
        }
        this.historyBrands = historyBrands;
        //适配历史品牌列表,add the Brand ScanHistory header & adapter
        addHistoryHeader();
        if (this.historyBrands != null && this.historyBrands.size() > 0) {
            historyScanGrid.setVisibility(View.VISIBLE);
            historyTitleTv.setVisibility(View.VISIBLE);
            historyBrandAdapter = new HistoryBrandAdapter(this.historyBrands, context);
            historyScanGrid.setAdapter(historyBrandAdapter);
        } else {
            historyScanGrid.setVisibility(View.GONE);
            historyTitleTv.setVisibility(View.GONE);
        }
        // Saved checks are restored only after both the brand list and the history list are in
        // place.
        if (brandList != null && brandList.size() > 0) {
            //恢复品牌列表的已选择
            restoreCheckedBrands();
        }
    }

    /**
     * 搜索指定车系对应列表中的索引值
     */
    private int indexOfSeries(List<SeriesBean> list, String seriesId) {
        // A non-null list is replaced by the seriesList field, so the search always runs over the
        // rows the drawer shows.
        if (list != null) {
            list = seriesList;
        }
        for (int i = 0; i < list.size(); i++) {
            // Matches on sub-series id; the + "" turns a null id into the text "null" before
            // comparing.
            if (list.get(i).getSubSeriesId().equals(seriesId + "")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 显示车型列表
     */
    private void showModels(List<ModelBean> list) {
        // Null comes from a failed model request and keeps the panel as it was.
        if (list == null) {
            return;
        }
        modelBeanList = list;
        gatherBrandModelTitleTv.setText(selectedSeriesName);
        //创建列表分隔并挂载到gatherModelXrv上, 因为前挂载的分隔有可能会被重复挂载, 所以先移出缓存的分隔
        if (modelDecoration != null) {
            gatherModelXrv.removeItemDecoration(modelDecoration);
        }
        modelDecoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Unlike the series decoration, this listener reads the list passed to
                        // this call, which is the list it belongs to.
                        if (list.size() > position) {
                            return list.get(position).getManufacturerName();
                        }
                        return null;
                    }
                })
                .setGroupBackground(Color.parseColor("#F2F2F2"))
                .setGroupHeight(DeviceUtils.dip2px(getActivity(), 28))
                .setDivideColor(Color.parseColor("#D9D9D9"))
                .setDivideHeight(DeviceUtils.dp2px(0.5f))
                .setDivideLeft(DeviceUtils.dip2px(getActivity(), 10))
                .setGroupTextColor(Color.parseColor("#666666"))
                .setGroupTextSize(DeviceUtils.dip2px(getActivity(), 12))
                .setTextSideMargin(DeviceUtils.dip2px(getActivity(), 10))
                .build();
        gatherModelXrv.addItemDecoration(modelDecoration);
        if (gatherBrandSeriesModelsAdapter == null) {
            gatherModelXrv.setLayoutManager(new LinearLayoutManager(context));
            // The adapter is created on the first model load only, and the outside model id is
            // applied only then.
            gatherBrandSeriesModelsAdapter = new GatherBrandSeriesModelsAdapter(getActivity(), list, 23, "");
            if (!TextUtils.isEmpty(outsideModelId)) {
                gatherBrandSeriesModelsAdapter.setSelectedId(outsideModelId);
            }
            try {
                gatherBrandSeriesModelsAdapter.setOnItemClickListener(new GatherBrandSeriesModelsAdapter.OnItemClickListener() {

                    @Override
                    public void onClick(int position) {
                        // Reports a CHECK_ONE_TYPE_SUBMIT event with the app code, posts the model
                        // under event id 31011, and closes the activity.
                        ModelBean modelBean = modelBeanList.get(position);
                        if (modelBean == null) {
                            return;
                        }

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.reportEvent(getContext(), "CHECK_ONE_TYPE_SUBMIT", params);
                        RxBusLicenceEvent event = new RxBusLicenceEvent(31011, modelBean);
                        RxBus2.get().post(event);
                        getActivity().finish();

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            gatherModelXrv.setAdapter(gatherBrandSeriesModelsAdapter);
        } else {
            // Later loads replace the rows and attach the adapter again, which rebinds the list
            // from scratch.
            gatherBrandSeriesModelsAdapter.replaceItems(list);
            gatherModelXrv.setAdapter(gatherBrandSeriesModelsAdapter);
        }
    }


    /**
     * 搜索指定品牌对应列表中的索引值
     */
    private int indexOfBrand(List<BrandBean> list, String brandId) {
        // A null list searches the brandList field instead. Returns the first row whose brand id
        // equals brandId, or -1.
        if (list == null) {
            list = brandList;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBrandId().equals(brandId)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation hooks wrap each lifecycle super call so that start and end are
        // recorded around it.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
    }

    /**
     * Feeds the scan-history grid in the list header. A tap there selects the same brand in the
     * main list and opens its series drawer.
     */
    private class HistoryBrandAdapter extends BaseListAdapter<BrandBean> {

        HistoryBrandAdapter(List<BrandBean> list, Context context) {
            super(list, context);
        }

        @Override
        protected View getItemView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are reused; ViewHolder.findCachedView caches the child lookups on the
            // view.
            if (convertView == null) {
                convertView = View.inflate(BrandSeriesFragment.this.getActivity(), R.layout.item_gathe_car_history, null);
            }
            TextView txt_hot_brands_name = (TextView) ViewHolder.findCachedView(convertView, R.id.txt_hot_brands_name);
            ImageView imv_hot_brand_icon = (ImageView) ViewHolder.findCachedView(convertView, R.id.imv_hot_brand_icon);

            final BrandBean brandBean = (BrandBean) getItem(position);
            if (brandBean != null) {
                txt_hot_brands_name.setText(brandBean.getChineseName());
                Glide.with(BrandSeriesFragment.this.getActivity()).load(brandBean.getLogoImageUri()).into(imv_hot_brand_icon);
            } else {
                return convertView;
            }

            // The click listener is set again on each bind, so a recycled view always acts on the
            // brand now at this position.
            final String brandId = brandBean.getBrandId();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //展示系别列表
                    if (!gather_brand_series_drawer.isShown()) {
                        gather_brand_series_drawer.openDrawer();
                    }
                    rlThird.setVisibility(View.GONE);
                    // Stays -1 if the brand list adapter does not exist yet.
                    int brandIndex = -1;//根据该品牌在品牌列表中的索引
                    //同步品牌列表选中.
                    if (gatherBrandAdapter != null) {
                        brandIndex = indexOfBrand(brandList, brandId);
                        selectedBrandPosition = brandIndex;
                        gatherBrandAdapter.setChecked(brandIndex, true);//品牌列表,已选中
                    }

                    // The first tap checks the brand. A tap on a checked brand unchecks it only if
                    // the drawer was closed since the last history tap; while it stays open the
                    // check is kept.
                    if (!checkedBrands.get(position)) {
                        checkedBrands.put(position, true);//选中
                    } else {
                        if (!drawerOpen) {
                            checkedBrands.put(position, false);//未选中
                        }
                    }
                    drawerOpen = true;
                    // The series are fetched only when this brand's row differs from the one the
                    // adapter marks as selected, so tapping the current brand again does not send
                    // a request.
                    if (selectedBrandPosition != gatherBrandAdapter.getSelectedPosition()) {
                        loadSeriesByBrand(brandId);
                    }
                    selectedBrandId = brandBean.getBrandId();
                    selectedBrandName = brandBean.getChineseName();
                    // The main brand list takes its checked state from the history toggle, so both
                    // lists agree.
                    gatherBrandAdapter.setChecked(brandIndex, checkedBrands.get(position));
                    //更新品牌列表UI
                    brandGloriousAdapter.notifyDataSetChanged();
                    if (historyBrandAdapter != null) {
                        historyBrandAdapter.notifyDataSetChanged();
                    }
                    // Recorded last, so the next history tap compares against this brand.
                    gatherBrandAdapter.setSelectedPosition(selectedBrandPosition);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            return convertView;

        }
    }

}
