/*
 * Route path strings that screens use to reach one another, each a public constant built from a
 * slash-led group segment followed by a page segment. No logic runs here: each value is fixed
 * text, and only the whole string tells one destination from another. Paths with the same last
 * segment under different first segments are separate destinations, such as detection_first under
 * /socialdetection and under /cloudcheck.
 */
package com.velvimex.socialdetection.basecomponents.utils;

/**
 * ========================
 * 此类添加对应的跳转路径
 * ========================
 */

public class CloudCheckRouterPath {
    /**
     * Its first segment is /archive, while the image preview and search paths below use /archives,
     * so this path does not share their prefix.
     */
    public static final String CARDETAILINFO_ACTIVITY = "/archive/garagedetail";

    /**
     * 图片预览
     */
    public final static String CARBIGPIC_ACTIVITY = "/archives/carbigpic";

    /**
     * Belongs to the /archives group, together with the image preview path above.
     */
    public final static String GARAGECARS_SEACHER = "/archives/cloud_garage_seacher";
    /**
     * 检测首页
     */
    public final static String SOCIAL_DETECTION_ENTRY_ACTIVITY = "/socialdetection/detection_first";
    /**
     * 返回页-规范复制报告
     */
    public final static String CLOUD_DETECTION_ENTRY_ACTIVITY = "/cloudcheck/detection_first";
    /**
     * 拍照过程
     */
    public final static String SOCIAL_DETECTION_ENTRY_PHOTO_ACTIVITY = "/socialdetection/detection_second";
    /**
     * 拍照过程
     */
    public final static String CLOUD_DETECTION_ENTRY_PHOTO_ACTIVITY = "/cloudcheck/detection_second";
    /**
     * 车辆图片列表
     */
    public final static String CLOUD_IMGS_PHOTO_ACTIVITY = "/cloudcheck/images";
    /**
     * 附加照片引导
     */
    public final static String CLOUD_ADDTITIONAL_PHOTO_GUIDE_ACTIVITY = "/additional/guide";
    /**
     * 远程身份认证拍摄
     */
    public final static String CLOUD_CAMERA_OCR_LICENCE_ACTIVITY = "/camera/ocr/licence";
    /**
     * 检测首页
     */
    public final static String QUICK_DETECTION_ENTRY_ACTIVITY = "/cloudcheck/detection_quick";
    /**
     * 圈子页面通过该跳转路径跳入
     */
    public final static String CLOUD_DETECTION_DRAFTBOX_LIST = "/cloudcheck/draftbox";
    /**
     * 参数配置与故障检测页面
     */
    public final static String CONFIGURATION_AND_FAULT_SELECTION = "/cloudcheck/configuration_and_faultselection";

    /**
     * 鱼报告自主增加条目页面
     */
    public final static String CLOUD_ADD_DEFECT_ITEM_ACTIVITY = "/cloudcheck/add_defect_item";

    /**
     * 鱼报告自主增加条目数值页面
     */
    public final static String CLOUD_ADD_DEFECT_ITEM_VALUE_ACTIVITY = "/cloudcheck/add_defect_item_value";

    /**
     * 鱼报告自主增加条目疑似类型页面
     */
    public final static String CLOUD_ADD_DEFECT_TAG_ACTIVITY = "/cloudcheck/add_defect_tag";

    public final static String CLOUD_CARCONFIG = "/cloudcheck/carconfig";
    public final static String CLOUD_FOLLOWPEOPLE_CARSOURCE = "/cloudcheck/people_car";
    /**
     * The name says WEBVIEW, but the path is an ordinary /cloudcheck/ecu route with the same shape
     * as its neighbours.
     */
    public final static String ECU_WEBVIEW = "/cloudcheck/ecu";
    public final static String CLOUD_BRANDCAR = "/cloudcheck/brand";

    /**
     * The car photo, process photo and new video paths all sit under /cloudcheck and differ only
     * in the page segment.
     */
    public final static String CLOUD_FOLLOW_CAR_PHOTO = "/cloudcheck/car_photo";
    public final static String CLOUD_FOLLOW_PROCESS_PHOTO = "/cloudcheck/process_photo";
    public final static String CLOUD_NEW_VIDEO = "/cloudcheck/new_video";
    /**
     * 云检测-权限认证
     */
    public final static String CLOUD_AUTHORIZATION = "/cloudcheck/authorization";

    /**
     * 新视频录制
     */
    public final static String CLOUD_VIDEO_RECODE_ACTIVITY = "/cloudcheck/vdieo_recode";


    /**
     * 云检测详情页-常用车
     */
    public final static String TAB_TAB = "/tab/tab";


    /**
     *车辆估值列表
     */
    public final static String VALUATION_LIST = "/cloudvaluation/list";

    public final static String CLOUD_QUERY_LICENSE = "/cloudcheck/query_license";
    /**车辆定损列表
     */
    public final static String VALUE_MGMS_LIST = "/cloudcheck/value/list";

    /**
     * Differs from CLOUD_VIDEO_RECODE_ACTIVITY only by the native_ prefix in the page segment, so
     * the two names lead to distinct paths.
     */
    public final static String CLOUD_NATIVE_VIDEO_RECODE_ACTIVITY = "/cloudcheck/native_vdieo_recode";


    /**
     * Ends in CommBridge like COMMON_USE_JSBRIGE_WEBVIEW, but its first segment is
     * /cloudcheckcommonWeb rather than /archives, so the two are different destinations.
     */
    public final static String COMMON_JSBRIGE_WEBVIEW = "/cloudcheckcommonWeb/CommBridge";

    /**
     * 档案详情h5的jsbrige
     */
    public final static String COMMON_USE_JSBRIGE_WEBVIEW = "/archives/CommBridge";

    /**
     * 快速检测结果页面
     */
    public final static String CLOUD_FAST_CAR_CONDITION_TIPS_ACTIVITY = "/cloudcheck/fast_car_condition_tips_choice";

    /**
     * 实名认证
     */
    public static final String REAL_NAME_AUTHENTICATION = "/mycyp/real_name_authentication";

    /**
     * 复检相机页面
     */
    public final static String CLOUD_CAMERA_IMPL_ACTIVITY = "/cloudcheck/camera_impl";



    /**
     * From here to the end, every path sits under /socialdetection: the appearance, interior and
     * power pages, then the fire, water, general defect and other check pages.
     */
    public final static String SOCIAL_DETECTION_APPEARANCE = "/socialdetection/appearance";

    public final static String SOCIAL_DETECTION_INTERIOR = "/socialdetection/interior";

    public final static String SOCIAL_DETECTION_POWER = "/socialdetection/power";

    public final static String SOCIAL_DETECTION_ENTRY_DEFECT_FIRE = "/socialdetection/fire_check";

    public final static String SOCIAL_DETECTION_ENTRY_DEFECT_WATER = "/socialdetection/water_check";

    public final static String SOCIAL_DETECTION_ENTRY_DEFECT = "/socialdetection/defect_check";

    public final static String SOCIAL_DETECTION_ENTRY_DEFECT_OTHER = "/socialdetection/other_check";
}
