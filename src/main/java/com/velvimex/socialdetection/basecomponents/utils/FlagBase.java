/*
 * Shared constants that other code compares against: tab indexes, camera request codes, step keys
 * paired with completion codes and their edit variants, status strings, mode names, list filters
 * and evaluation states. The class has no methods, and every field is static final. Values often
 * repeat within a block or across blocks: 0x7922, 10064 and 0X0065 each sit on two names, and
 * small numbers such as 0 to 5 recur in many groups, so a number alone does not say which constant
 * produced it. Integer and String fields have to be compared by value, not with ==.
 */
package com.velvimex.socialdetection.basecomponents.utils;

/**
 * ====================
 * 公共flag
 * ====================
 */

public class FlagBase {

    /**
     * Tab indexes 0 and 1; CLOUD_CREATE_PHOTO_CAMERA below is also 0, so a bare 0 matches both the
     * home tab and that camera code.
     */
    public  static final int TAB_HOME_INDEX = 0;
    public  static final int TAB_GARAGE_CARS_INDEX = 1;
    //新云检
    //新车
    public final static int CLOUD_CREATE_PHOTO_CAMERA = 0;
    // 基础照片
    public final static int BASIC_PHOTO_CAMERA = 0x7919;
    //附加照片
    public  final static int ADDITIONAL_PHOTO_CAMERA = 0x791a;

    /**
     * One above ADDITIONAL_PHOTO_SIGN_CAMERA and one below ALBUM_ADDITIONAL_PHOTO_CAMERA in the
     * hex run of camera request codes, so it collides with neither.
     */
    public  final static int ACCIDENT_PHOTO_SIGN_CAMERA = 0x791c;

    public  final static int ACCIDENT_PHOTO_FIRE_CAMERA = 0x7927;

    //附加照片签字拍照
    public  final static int ADDITIONAL_PHOTO_SIGN_CAMERA = 0x791b;

    //附加照片从复检页调外面的
    public  final static int ADDITIONAL_PHOTO_CAMERA_FROM_SEE = 0x7925;
    /**
     * A different value from ADDITIONAL_PHOTO_CAMERA, so a test for the plain additional code does
     * not match the album one.
     */
    public  final static int ALBUM_ADDITIONAL_PHOTO_CAMERA = 0x791d;

    //查看
    public final static int CLOUD_SEE_PHOTO_CAMERA = 0x791f ;
    //关闭
    public final static int CLOUD_CLOSE_PHOTO_CAMERA = 0x7920;

    //打回
    public final static int CLOUD_REJECT_PHOTO_CAMERA = 0x791e;
    //补照
    public final static int CLOUD_COPY_REPORT_CAMERA = 0x7921;

    //结尾拍摄
    public final static int CLOUD_CAMERA_LICENCE_FLAG = 0x7922;

    //车型识别
    public final static int CLOUD_CAR_TYPE_FLAG = 0x7923;
    //故障
    public final static int CLOUD_FILM_CAR_TYPE_FLAG = 0x7924;
    //验车实名认证
    public final static int CLOUD_CAMERA_REGISTRATION_FLAG = 0x7936;

    //异常拍照
    public final static int EXCEPTION_PHOTO_CAMERA = 0x7922;

    //增加图标
    public final static String CLOUD_ADD_ICON_PHOTO_CAMERA = "CAMERA_ADD_ICON";

    //水泡拍照-签字
    public final static int WATER_PHOTO_SIGN_CAMERA = 0x7928;

    //外观拍照-签字
    public final static int APPEARANCE_PHOTO_SIGN_CAMERA = 31111;
    //内饰拍照-签字
    public final static int INTERIOR_PHOTO_SIGN_CAMERA = 31112;
    //三电拍照
    public final static int POWER_PHOTO_CAMERA = 31113;

    public final static int SOCIAL_DETECT_CONGJIAN_FLAG = 31013;
    public final static int SOCIAL_DETECT_CARSOURCE_FLAG = 31014;

    public final static int MVVM_LAYOUT = 123;
    /*****************************************************************检测状态start*/
    //基础照片
    public static final String PROCESS_PHOTO = "M_Basic_Photo";
    /**
     * Unlike the int codes above, the completion codes are boxed Integer, so they are not
     * compile-time constants and cannot be switch case labels. An == between two Integer
     * references compares identity, so compare them with equals or after unboxing.
     * INTERIOR_STATUS_FLAG is assigned from APPEARANCE_STATUS_FLAG, so those two are one object
     * and are equal either way.
     */
    public final static Integer PROCESS_PHOTO_FINISHED_FLAG = 0xea61;
    //车辆照片
    public static final String CAR_PHOTO = "M_Car_Photo";
    /**
     * Each step here pairs a String key with an Integer completion code, as M_Basic_Photo goes
     * with PROCESS_PHOTO_FINISHED_FLAG and M_Car_Photo goes with this one.
     */
    public final static Integer CAR_PHOTO_FINISHED_FLAG = 0xea62;
    //远程ECU
    public final static Integer ECU_FINISHED_FLAG = 0xea63;
    //参数配置与故障检测
    public final static Integer CONFIGURE_FAULT_FINISHED_FLAG = 0xea64;
    //故障
    public static final String FILM = "Film";
    /**
     * The key Film has no M_ prefix, unlike the other step keys, so a test for keys starting with
     * M_ does not match it.
     */
    public final static Integer FILM_FINISHED_FLAG = 0xea65;

    //事故
    public final static Integer ACCIDENT_FINISHED_FLAG = 0xea66;
    /**
     * Edit variants have their own decimal codes, such as 60010 here, so a plain finished code and
     * its _EDIT partner are never equal, and a test for one misses the other.
     */
    public final static Integer ACCIDENT_FINISHED_FLAG_EDIT = 60010;

    //外观
    public final static Integer APPEARANCE_FINISHED_FLAG = 0xea70;
    public final static Integer APPEARANCE_FINISHED_FLAG_EDIT = 60100;

    //内饰
    public final static Integer INTERIOR_FINISHED_FLAG = 0xea72;
    public final static Integer INTERIOR_FINISHED_FLAG_EDIT = 60101;

    //三电
    public final static Integer POWER_FINISHED_FLAG = 60019;
    /**
     * The power pair is 60019 and 60102; the edit code lies in the 6010x range with the appearance
     * and interior edit codes, while the plain code does not.
     */
    public final static Integer POWER_FINISHED_FLAG_EDIT = 60102;
    //火烧
    public final static Integer FIRE_FINISHED_FLAG = 60007;
    public final static Integer FIRE_FINISHED_FLAG_EDIT = 60011;
    //泡水
    public final static Integer SOAKWATER_FINISHED_FLAG = 60008;
    /**
     * Fire uses 60007 and 60011, and soak water uses 60008 and 60012, so the plain and edit codes
     * for each of these steps are four apart.
     */
    public final static Integer SOAKWATER_FINISHED_FLAG_EDIT = 60012;

    //泡水
    public final static Integer SOAKWATER_STATUS_FLAG = 60020;
    //火烧
    public final static Integer FIRE_STATUS_FLAG = 60021;
    //三电
    public final static Integer POWER_STATUS_FLAG = 60022;
    //事故
    public final static Integer ACCIDENT_STATUS_FLAG = 60023;
    //外观
    public final static Integer APPEARANCE_STATUS_FLAG = 60024;
    //内饰
    public final static Integer INTERIOR_STATUS_FLAG = APPEARANCE_STATUS_FLAG;

    //其它
    public final static Integer OTHER_PHOTO_FINISHED_FLAG = 60009;
    public final static Integer OTHER_PHOTO_FINISHED_FLAG_EDIT = 60013;

    /**
     * This unfinished code sits beside CONFIGURE_FAULT_FINISHED_FLAG, so that step has a finished
     * code and an unfinished code rather than a plain/edit pair.
     */
    public final static Integer CONFIGURE_FAULT_UN_FINISHED_FLAG = 60014;

    //新视频录制
    public final static Integer NEW_VIDEO_FINISHED_FLAG = 60015;

    //三电
    public static final String POWER_PHOTO = "M_Power_Photo";
    //火烧
    public static final String FIRE = "M_Fire_Photo";
    //外观
    public static final String APPEARANCE = "M_Appearance_Photo";
    public static final String INTERIOR = "M_Interior_Photo";

    //事故
    public static final String ACCIDENT = "M_Accident_Photo";
    public static final String SOAK_WATER = "M_SoakWater_Photo";
    //其它
    public static final String OTHER_PHOTO = "M_Other_Photo";

    //新视频
    public static final String NEW_VIDEO_PHOTO = "M_Short_Video";
    /*****************************************************************检测状态end*/

    /*****************************************************************检测模式start*/
    //标准模式
    public final static String MODE_STANDARD = "Standard";
    //快速模式
    public final static String MODE_FAST = "Fast";
    /*****************************************************************检测模式end*/

    public static final String IS_URGENT = "IsUrgent";
    public static final String MAINTENANCE_STATUS = "MaintenanceStatus";

    public static final int CAR_REPAIRSTATUS_UN = 0;
    public static final int CAR_REPAIRSTATUS_ING = 1;
    public static final int CAR_REPAIRSTATUS_ED = 2;


    //无事故一字相机
    public final static int ACCIDENT_PHOTO = 10064;
    //无事故一字相机
    public final static int MEDIA_PHOTO = 10061;

    public final static int MEDIA_SPHOTO = 10062;
    public final static int PEOPLE_CAR = 10088;
    //无事故一字相机
    public final static int ADDITIONAL_PHOTO = 10063;


    //补充检测状态 edit 代表从编辑
    public static final String CREATE_CLOUD_DETECTION_FLAG = "1";//第一版


    /**
     * Status flags are strings, so they match only by exact text: "3" equals only "3", not " 3" or
     * the int 3.
     */
    public static final String SEE_CLOUD_DETECTION_FLAG = "3";//异步返回

    public static final String COPY_CLOUD_DETECTION_FLAG = "5";
    public static final String REAL_TIME_RETURN_FLAG = "6";//实时返回

    public static final String CHANGE_CLOUD_DETECTION_FLAG = "2";
    public static final String DRAFT_CLOUD_DETECTION_FLAG = "4";
    /**
     * "5-9" is a single literal, not a range: equals("7") on it is false, and it matches only the
     * exact text 5-9.
     */
    public static final String CLOSE_CLOUD_DETECTION_FLAG = "5-9";

    /**
     * These are String keys; ECU_FLAG is text and is distinct from the Integer code
     * ECU_FINISHED_FLAG.
     */
    public static final String CONFIG_SELECTION = "ConfigSelection";
    public static final String CAR_REMARK = "CarRemark";
    public static final String ECU_FLAG = "EcuFlag";
    /**
     * Its value is all lower case, unlike the other keys here, and string matching is case
     * sensitive.
     */
    public static final String TO_NAME_AUTHEN_FLAG = "tonameauthenflag";

    //补充检测状态 edit 代表从编辑
    public static final String CLOSE_REPORT_DETECTION_FLAG = "7";//关闭检测报告
    //补充检测状态 edit 代表从编辑
    public static final String EDIT_MODIFY_CHECK_FLAG = "8";//补充检测

    /**
     * Holds "1", the same text as CREATE_CLOUD_DETECTION_FLAG and DETECTION_DATA, so equals("1")
     * cannot tell these three apart.
     */
    public static final String CHECK_COPY_REPORT_SAVE_DRAFT_FLAG = "1";//保存草稿

    //验车引导页
    public final static int CLOUD_DETECTION_REAPPEAR_FLAG = 40017;

    //验车引导页
    public final static int CLOUD_DETECTION_ATTACHED_FLAG = 40018;

    //验车使用默认照片
    public final static int CLOUD_DETECTION_PHOTO_DEFAULT = 40016;

    //列表引导页
    public final static int VALUATION_LIST_PHOTO_ATTACHED = 40012;
    //列表使用默认照片
    public final static int VALUATION_LIST_PHOTO_DEFAULT = 40013;

    //列表refresh
    public final static int VALUATION_LIST_REFRESH = 40014;

    //列表refresh
    public final static int VALUATION_REAPPEAR_FLAG = 40015;

    //快速入场、复检入场、上报检测brand
    public final static int QUCIK_CHECKIN_BRAND = 0X006f;
    //检测
    public final static int CLOUD_CHECK_FAST = 0X0065;

    //车色
    public final static int CLOUD_CHECK_CAR_COLOUR_BACK_RESULT = 0X00c8;

    //刷新首页（含有刷新拍照按钮）
    public final static int CLOUD_BACK_HOME = 0X0065;
    //默认
    public final static int CLOUD_DEFAULT_BACK = 0X0064;
    //检测完成
    public final static int CLOUD_CHECK_COMPLETE = 0X0066;

    //整车检测（左滑结束，滑动进入半透明异步页）
    public static final int SCAN_CODE_FLAG = 10075;
    //生成报告
    public static final int DETECTION_LOCATION = 10099;
    /**
     * Photo type codes 2 and 1; ECU_CHECK_RESULT, CAR_REPORT_NORMAL and ALBUM_SELECT_SINGLE_PHOTO
     * are 1 as well.
     */
    public final static int CAMERA_DEFECT_PHOTO_TYPE = 0x02;
    public final static int CAMERA_BASIC_PHOTO_TYPE = 0x01;
    //lambda：ecu结果返回
    public final static int ECU_CHECK_RESULT = 0x01;
    //lambda：作业端电子复印，一发报告、短信无单号，无车中止
    public final static int CAR_REPORT_ABNORMAL = 0x0000;
    //lambda：作业端电子复印 有照片
    public final static int CAR_REPORT_NORMAL = 0x0001;
    /**
     * 0xc352, 0xc353 and the 0xc354 below follow ADD_DEFECT_DATA_BASE 0XC351, so these four codes
     * are consecutive and distinct.
     */
    public final static int ARCHIEVE_SHARE_CIRCLE = 0x0000c352;
    public final static int ARCHIEVE_SHARE_FRIEND = 0x0000c353;
    //无权限跳入
    public final static int CHECK_CAR_CONDITION_TABS = 0X0000c354;

    //快速检测
    public static final String FAST_CARCONDITION_LABEL = "M_CarCondition_Label";
    /**
     * "1" and "0" are held as text, so a null or any other string matches neither.
     */
    public static final String DETECTION_DATA = "1";
    public static final String UN_DETECTION_DATA = "0";
    public static final int COPY_STANDARD = 0;
    public static final int COPY_FAST = 1;
    public static final String FAST_LEVEL = "FastLevel";

    //拍照引导扫码
    public final static int REAL_NAME = 10064;
    //lambda:单选跳转
    public final static int ALBUM_SELECT_SINGLE_PHOTO = 0X0001;
    //预约看车
    public final static int APPOINT_PAGE_CODE = 0X0000523c;

    // 待处理
    public final static int WAIT_DEAL_WITH = 0X0000523b;

    //被打回
    public final static int BE_TURN_DOWN_ID = 0X00005173;

    //被关闭
    public final static int BE_SHUT_DOWN_ID = 0X000051d7;
    //电话获取
    public  final static int SERVICE_NETWORK = 10082;
    //草稿
    public final static int DETECTION_LIST_DRAFT_FLAG = 0X0001;
    //待处理
    public final static int DETECTION_LIST_PENDING_FLAG = 0X0003;
    //处理中
    public final static int DETECTION_LIST_PROCESSING_FLAG = 0X0004;
    //打回
    public final static int DETECTION_LIST_REJECT_FLAG = 0X0002;
    //已完成
    public final static int DETECTION_LIST_COMPLETED_FLAG = 0X0005;
    //颜色
    public final static int SIGN_LOCATION = 10080;

    public final static int SIGN_CAR_POINT = 10081;
    //文件过期
    public final static int OUTANTHO_check_NO_ordernumber = 0X0003;
    /**
     * Across the OUTANTHO_ names the values are 1 to 6 and 8, each used once, with no 7; the
     * letter case of the names varies, but no value repeats among them.
     */
    public final static int OUTANTHO_CHECK_REJECT = 0X0005;
    public final static int OUTANTHO_CHECK_DRAFT_DELETE = 0X0006;
    //草稿
    public final static int OUTANTHO_CHECK_GET_DRAFT = 0X0004;
    public final static int OUTANTHO_CHECK_DRAFT = 0X0008;
    //有车单号
    public final static int OUTANTHO_check_ordernumber = 0X0001;
    //列表
    public final static int OUTANTHO_list = 0X0002;

    public final static int  ADD_DEFECT_APPEARANCE = 0;
    public final static int  ADD_DEFECT_INTRIM = 1;

    public final static int ADD_DEFECT_SKELETON = 2;
    public final static int ADD_DEFECT_DATA_BASE = 0XC351;

    /**
     * Evaluation states run from 1 to 5 with no 0, so an int left at its default of 0 matches none
     * of them.
     */
    public final static int CAR_EVALUATION_WAIT = 0X01;
    public final static int CAR_EVALUATION_DEALING = 0X02;
    public final static int CAR_EVALUATION_REJECTED = 0X03;
    public final static int CAR_EVALUATION_DONE = 0X04;
    public final static int CAR_EVALUATION_TIMEOUT = 0X05;

}
