/*
 * Builds a cascading region picker of one, two or three levels from address JSON and reports the
 * chosen region's code and slash-joined names to a callback. The JSON comes from a
 * shared-preferences cache or, if that is empty, from a bundled asset. loadAddressData fills the
 * province, city and district lists and then calls showPicker. showPicker first turns the preset
 * text into wheel positions through applyDefaultSelection and the selectBy methods, then builds
 * and shows the picker. When the wheels change, the select listener stores the result in
 * selectedCode and selectedText, and the finish button hands both to the caller. The type string
 * "1" gives one level, "2" gives two, and any other value gives three.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.bean.AddressDataBean;
import com.velvimex.socialdetection.checks.bean.AddressJsonBean;
import com.velvimex.socialdetection.checks.bean.AddressJsonBean.CityBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class AddressPickerViewUtils {

    private List<AddressJsonBean> provinces = new ArrayList<>();
    /**
     * Parallel to provinces: cities.get(i) holds the cities of provinces.get(i), and
     * districts.get(i).get(c) holds the districts of city c in that province.
     */
    private ArrayList<ArrayList<CityBean>> cities =  new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityBean>>> districts = new ArrayList<>();
    private Context context;
    /**
     * Written by the select listener and read by the finish button, so they hold the last computed
     * selection.
     */
    String selectedText;
    String selectedCode;
    /**
     * Wheel positions passed to setSelectOptions. They live on the instance, and a lookup that
     * finds no match leaves the earlier values in place.
     */
    private int provinceIndex,cityIndex,districtIndex;
    OptionsPickerView pickerView;

    public AddressPickerViewUtils(Context context) {
        this.context = context;
    }

    /**
     * 加载地址picker
     */
    public void loadAddressData(String title,final String type,String text,final InterfaceContentGoBack callback) {

        // Cached address data is read from the "car" preferences store. A missing entry yields "",
        // which selects the bundled asset.
        String data_json = SharedPreferencesUtils.getString("car", context, "address_json_data", "");
        ArrayList<AddressJsonBean> jsonBean;
        if ("".equals(data_json)){
            // 省
            String jsonStr =  new GetJsonDataUtil().readAssetJson(context,"province.json");
            jsonBean = parseAddressJson(jsonStr);
        }else {
            // The cache holds a wrapper object. A data list that is null or empty also falls back
            // to the asset file.
            AddressDataBean addressBean =  new Gson().fromJson(data_json, AddressDataBean.class);
            if (addressBean.getData() != null && addressBean.getData().size() > 0) {
                jsonBean = addressBean.getData();
            } else {
                String jsonStr =  new GetJsonDataUtil().readAssetJson(context,"province.json");
                jsonBean = parseAddressJson(jsonStr);
            }
        }

        // Each load rebuilds the city and district lists, so their outer index lines up with
        // provinces.
        this.cities.clear();
        this.districts.clear();
        /**
         * 添加省份数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {
            //该省的城市列表（第二级）
            ArrayList<CityBean> cityList = new ArrayList<>();
            //该省各城市的地区列表
            ArrayList<ArrayList<CityBean>> province_CityList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getChildren().size(); c++) {
                //城市编码和名字
                String cityName = jsonBean.get(i).getChildren().get(c).getCode();
                String cityName_pos = jsonBean.get(i).getChildren().get(c).getName();
                CityBean cityBean = new CityBean();
                cityBean.setCode(cityName);
                cityBean.setName(cityName_pos);
                cityList.add(cityBean);
                ArrayList<CityBean> city_AreaList = new ArrayList<>();
                for (int d = 0; d < jsonBean.get(i).getChildren().get(c).getChildren().size(); d++) {
                    String areaName = jsonBean.get(i).getChildren().get(c).getChildren().get(d).getCode();
                    String areaName_pos = jsonBean.get(i).getChildren().get(c).getChildren().get(d).getName();
                    CityBean areaBean = new CityBean();
                    areaBean.setCode(areaName);
                    areaBean.setName(areaName_pos);
                    city_AreaList.add(areaBean);
                }
                province_CityList.add(city_AreaList);
            }

            // Type only decides which lists get filled. Provinces is reassigned to the same list
            // on every pass, and for type "1" cities and districts stay empty. If jsonBean is
            // empty the loop never runs, and provinces keeps its earlier value.
            if("1".equals(type)) {
                /**
                 * 添加省份数据
                 */
                this.provinces = jsonBean;
            } else if("2".equals(type)) {
                /**
                 * 添加城市数据
                 */
                this.provinces = jsonBean;
                this.cities.add(cityList);
            } else {
                /**
                 * 添加城市数据
                 * 添加地区数据
                 */
                this.provinces = jsonBean;
                this.cities.add(cityList);
                this.districts.add(province_CityList);
            }
            }
        // The caller's callback is wrapped and called with the same code and text once the finish
        // button is tapped.
        showPicker(title,type,text,new InterfaceContentGoBack() {
            @Override
            public void contentBack(String code, String text) {
                callback.contentBack(code,text);
            }
        });
    }

    /**
     * 根据值 三吧 选中的值换算成 位置
     */
    public void selectByThreeLevels(List<String> value) {
        // Needs at least three parts. For example, ["P","C","D"] sets provinceIndex when P matches
        // and cityIndex when C matches, and returns only when D matches. On a partial match the
        // search goes on, and the indices set so far remain.
        if (value == null || value.size() < 3)
            return;
        for (int i = 0; i < provinces.size(); i++) {
            // Provinces are matched by getPickerViewText here and in selectByTwoLevels, but by
            // getName in selectByOneLevel.
            if(provinces.get(i).getPickerViewText().equals(value.get(0))) {
                provinceIndex = i;
                for (int a = 0; a < cities.get(i).size(); a ++) {
                    if(cities.get(i).get(a).getName().equals(value.get(1))) {
                        cityIndex = a;
                        for (int b = 0; b < districts.get(i).get(a).size(); b ++) {
                            if(districts.get(i).get(a).get(b).getName().equals(value.get(2))) {
                                districtIndex = b;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 根据值 二吧 选中的值换算成 位置
     */
    public void selectByTwoLevels(List<String> value) {
        if (value == null || value.size() < 2)
            return;
        // Needs at least two parts, and returns as soon as both the province and one of its cities
        // match by name.
        for (int i = 0; i < provinces.size(); i++) {
            if(provinces.get(i).getPickerViewText().equals(value.get(0))) {
                provinceIndex = i;
                for (int a = 0; a < cities.get(i).size(); a ++) {
                    if(cities.get(i).get(a).getName().equals(value.get(1))) {
                        cityIndex = a;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 根据值 一吧 选中的值换算成 位置
     */
    public void selectByOneLevel(List<String> value) {
        if (value == null || value.size() < 1)
            return;
        // Only the first part is used. The first province whose name equals it sets provinceIndex.
        for (int i = 0; i < provinces.size(); i++) {
            if(provinces.get(i).getName().equals(value.get(0))) {
                provinceIndex = i;
                return;
            }
        }
    }

    public void showPicker(String title,final String type,String text ,final InterfaceContentGoBack callback) {

        //配置默认选中的地址
        applyDefaultSelection(type,text);
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three option arguments are wheel positions, and they index the same lists
                // that setPicker receives at the end of showPicker.
                String text = "";
                String code = "";
                if("1".equals(type)) {
                    // 只显示省（第一级）
                    text = provinces.size() > 0 ? provinces.get(options1).getPickerViewText() : "";
                    code = provinces.size() > 0 ? provinces.get(options1).getCode() : "";


                    selectedText = text;
                    selectedCode = code;
                } else if("2".equals(type)) {
                    // 只显示省（第一级） + 城市（第二级）
                    String province = provinces.size() > 0 ? provinces.get(options1).getPickerViewText() : "";
                    String city = cities.size() > 0 && cities.get(options1).size() > 0 ?
                            cities.get(options1).get(options2).getName() : "";
                    String city_Code = cities.size() > 0 && cities.get(options1).size() > 0 ?
                            cities.get(options1).get(options2).getCode() : "";

                    // Text joins the two names, for example "P/C". The code is the city's code
                    // alone.
                    text = province + "/" + city;
                    code = city_Code;

                    selectedText = text;
                    selectedCode = code;
                } else {
                    // 省（第一级） + 城市（第二级）+ 地区（第三级）
                    String province = provinces.size() > 0 ? provinces.get(options1).getPickerViewText() : "";
                    String city = cities.size() > 0 && cities.get(options1).size() > 0  ?
                            cities.get(options1).get(options2).getName() : "";
                    String area = cities.size() > 0 && districts.get(options1).size() > 0 &&
                            districts.get(options1).get(options2).size() > 0 ?
                            districts.get(options1).get(options2).get(options3).getName() : "";
                    String area_Code = cities.size() > 0 && districts.get(options1).size() > 0 &&
                            districts.get(options1).get(options2).size() > 0 ?
                            districts.get(options1).get(options2).get(options3).getCode() : "";
                    // Text is "P/C/D" and the code is the district's code. Each part falls back to
                    // "" when its list is empty.
                    text = province + "/" + city + "/" + area;
                    code = area_Code;

                    selectedCode = code;
                    selectedText = text;
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_address_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.picker_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.picker_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.picker_title);
                        tvTitle.setText(title);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData makes the library call onOptionsSelect with the
                                // current wheel positions. That fills selectedCode and
                                // selectedText before the callback reads them, so this order must
                                // stay.
                                pickerView.returnData();
                                pickerView.dismiss();
                                callback.contentBack(selectedCode,selectedText);
                            }
                        });
                        // 取消
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel closes the picker without calling the callback, and the
                                // previous selection is left unchanged.
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .setContentTextSize(DeviceUtils.dip2px(context, 48.0F))
                .setDividerColor(Color.parseColor("#8D8E99"))
                .setSelectOptions(provinceIndex, cityIndex, districtIndex)
                .build();
        // The number of lists handed to the picker matches the depth chosen by type, and so does
        // the listener's reading of options2 and options3.
        if("1".equals(type)) {
            pickerView.setPicker(provinces);
        } else if("2".equals(type)){
            pickerView.setPicker(provinces,cities);
        } else {
            pickerView.setPicker(provinces, cities, districts);
        }
        pickerView.show();
    }
    /**
     * 配置默认选中的地址
     */
    public void applyDefaultSelection(String type,String value) {

        // Empty or null preset text leaves the current wheel positions untouched.
        if(TextUtils.isEmpty(value)) {
            return;
        }

        // The text is split on "/". For example, "P/C" gives two parts, which is enough for type
        // "2" but too few for three levels, so selectByThreeLevels returns without change.
        List<String> areaArray = Arrays.asList(value.split("/"));
        if("1".equals(type)) {
            selectByOneLevel(areaArray);
        } else if("2".equals(type)) {
            selectByTwoLevels(areaArray);
        } else {
            selectByThreeLevels(areaArray);
        }
    }

    /**
     * Receives the selected region code first and the slash-joined display text second.
     */
    public interface InterfaceContentGoBack {
        void contentBack(String code,String content);
    }

    /**
     *  解析地市信息
     */
    public ArrayList<AddressJsonBean> parseAddressJson(String addressJSONStr) {
        // Each element of the top-level JSON array is mapped by Gson to an AddressJsonBean. Any
        // exception stops parsing, and the elements read so far are returned, possibly none.
        ArrayList<AddressJsonBean> list = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(addressJSONStr);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and calling
                // toString on it throws, which ends the loop through the catch.
                AddressJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), AddressJsonBean.class);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
