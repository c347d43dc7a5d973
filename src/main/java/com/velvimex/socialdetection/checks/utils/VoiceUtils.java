/*
 * Turns speech into text in an EditText using the iFlytek speech SDK, with optional
 * Chinese–English translation. Callers construct it with a Context, call init to create the
 * recognizer, the dialog and the settings store, set the target EditText, then call
 * startListening. Each start reapplies parameters from the shared preferences and then shows the
 * recognizer dialog. The dialog listener sends each result to a plain or a translation parser,
 * chosen by the translate flag read during that start, and appends the parsed text to the field.
 * Errors and setup failures appear as toasts.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.LinkedHashMap;
import java.util.Map;

public class VoiceUtils {
    private Context context;
    private SpeechRecognizer speechRecognizer;
    private RecognizerDialog recognizerDialog;
    private EditText editText;
    private SharedPreferences sharedPreferences;
    private Map<String,String> resultMap = new LinkedHashMap<>();
    // 引擎类型
    private String engineType = "cloud";
    // 是否开启翻译，默认关闭翻译功能，开启后自动选择中英听译
    private boolean translateEnabled = false;
    public VoiceUtils(Context context){
        this.context = context;
    }
    /**
     * Needs init to have run, because it uses both speechRecognizer and sharedPreferences.
     * startListening calls it on every start, so a changed preference takes effect on the next
     * session.
     */
    public void applyParameters(){
        // 清空参数
        speechRecognizer.setParameter("params", null);
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");

        // The result is kept in the field because dialogListener, which runs later, reads it to
        // choose the error text and the result parser for this session.
        translateEnabled = sharedPreferences.getBoolean( context.getString(R.string.check_pref_key_translate), false );
        /* 开启语音翻译 */
        if( translateEnabled ){
            speechRecognizer.setParameter( "asr_sch", "1" );
            speechRecognizer.setParameter( "addcap", "translate" );
            speechRecognizer.setParameter( "trssrc", "its" );
        }

        // 设置语言
        String lag = sharedPreferences.getString("iat_language_preference", "mandarin");
        // Any value other than "en_us" is treated as Chinese and passed on as the accent. For
        // example, the default "mandarin" gives language zh_cn with accent mandarin, and with
        // translation on it translates from cn to en.
        if (lag.equals("en_us")) {
            // 设置语言
            speechRecognizer.setParameter("language", "en_us");
            // 设置语言区域
            speechRecognizer.setParameter("accent", null);
            // 设置翻译的源语言和目标语言
            if( translateEnabled ){
                speechRecognizer.setParameter("orilang", "en"  );
                speechRecognizer.setParameter( "translang", "cn" );
            }
        }else {
            // 设置语言
            speechRecognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter("accent",lag);
            // 设置翻译的源语言和目标语言
            if( translateEnabled ){
                speechRecognizer.setParameter( "orilang", "cn"  );
                speechRecognizer.setParameter( "translang", "en" );
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", sharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter("vad_eos", sharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", sharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存格式和路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        speechRecognizer.setParameter("audio_format","wav");
        // An exception while building the external storage path is only printed, so listening goes
        // ahead with the parameters already set.
        try {
            speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 初始化
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Zero means success; any other code is shown in a toast.
            if (code != 0) {
                showMessage("初始化失败，错误码："+code);
            }
        }
    };

    public void init(){
        // Runs before the recognizer and the dialog are created, because the failure message below
        // names createUtility as a requirement for creating the recognizer.
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        // 1.创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
        recognizerDialog = new RecognizerDialog(context,initListener);
        // Settings file that applyParameters reads for language, endpoint timeouts, punctuation
        // and translation.
        sharedPreferences = context.getSharedPreferences("com.iflytek.setting", context.MODE_PRIVATE);
        // A null recognizer is reported here, and startListening checks for it again and refuses
        // to start.
        if(speechRecognizer == null){
            showMessage("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
        }
    }

    /**
     * The result handlers append to this field, so it must be set before any recognition result
     * arrives.
     */
    public void setEditText(EditText editText){
        this.editText = editText;
    }

    // 翻译听写结果回调
    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {

        @Override
        public void onError(SpeechError error) {
            // Error code 14002 while translation is on gets an extra hint asking the user to
            // confirm that translation has been enabled.
            if(translateEnabled && error.getErrorCode() == 14002) {
                showMessage( error.getPlainDescription( true )+"\n请确认是否已开通翻译功能" );
            } else {
                showMessage( error.getPlainDescription( true ) );
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The flag holds the value read by the latest applyParameters, so the parser matches
            // the parameters this session started with.
            if(translateEnabled){
                handleTranslateResult(results);
            } else {
                handleResult(results);
            }
        }

    };

    /**
     * 显示消息
     * @param message 要显示的消息
     */
    private void showMessage(String message){
        DialogUtils.showToast(context,message);
    }

    /**
     * Parameters are applied and the listener is attached before the dialog is shown, so the
     * session starts with current settings and its results reach this class.
     */
    public void startListening(){
        if(speechRecognizer == null){
            showMessage("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(context, "iat_recognize");
        // 设置参数
        applyParameters();
        // 设置监听器
        recognizerDialog.setListener(dialogListener);
        // 显示听写对话框
        recognizerDialog.show();
        showMessage(context.getString(R.string.check_text_begin));
    }

    /**
     * Parses the same JSON twice, for "dst" and "src". If either part is empty it shows a toast
     * and leaves the field as it is; otherwise it appends both parts under labels.
     */
    private void handleTranslateResult(RecognizerResult result) {
        String dst = JsonParser.parseTransResult( result.getResultString(), "dst" );
        String src = JsonParser.parseTransResult( result.getResultString(), "src" );
        if( TextUtils.isEmpty( dst ) || TextUtils.isEmpty( src ) ) {
            showMessage("解析结果失败，请确认是否已开通翻译功能。" );
        } else {
            Log.e("==识别结果111==","原始语言:\n"+src+"\n目标语言:\n"+dst);
            editText.setText(editText.getText()+"原始语言:\n"+src+"\n目标语言:\n"+dst);
        }
    }

    /**
     * Adds the parsed text after the field's current content, so results from several callbacks
     * and sessions build up rather than replace each other.
     */
    private void handleResult(RecognizerResult result) {
        String text = JsonParser.parseIatResult(result.getResultString());
        Log.e("==识别结果222==",text);
        editText.setText(editText.getText()+text);
    }
}
