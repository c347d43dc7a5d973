/*
 * Shows the procedure photos for one report, lets the user mark the procedures as impossible to
 * collect, takes photos back from the camera screen, and hands the set to the uploader on submit.
 * The intent extras reportCode, vType and rejectRemark are read in init and steer every later
 * step. vType decides whether data comes from the shared-preferences cache or the server, which
 * layouts show, and whether leaving the screen posts not-finished events to the parent.
 * processData is the one shared model: the not-found dialog actions and camera events change it in
 * place, push it to the adapter, then cache it under "process_photo/" plus the report code.
 */
package com.velvimex.socialdetection.checks.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.BasicPhotoUpload;
import com.velvimex.socialdetection.checks.model.ProcessPhotoModel;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens open it by path and pass the extras
 * that init reads.
 */
@Route(path = "/cloudcheck/process_photo")
public class ProcessPhotoActivity extends BaseActivity {

	public NBSTraceUnit _nbs_trace;

	/**
	 * 有数据布局展示
	 */
	RelativeLayout have_data_layout;

	/**
	 * 无数据数据布局
	 */
	RelativeLayout no_data_layout;

	/**
	 * 工序照片列表
	 */
	BaseGridView process_photo_list;

	/**
	 * 相关手续未找到布局
	 */
	RelativeLayout process_photo_not_found_layout;

	/**
	 * 提交按钮布局
	 */
	LinearLayout process_photo_submit_layout;

	/**
	 * 此项不能采集选择框
	 */
	CheckBox process_photo_checkbox;

	/**
	 * 提交按钮
	 */
	Button process_photo_submit;

	/**
	 * 拒单信息原因展示布局
	 */
	RelativeLayout process_photo_reject_message_layout;

	/**
	 * 拒单意见
	 */
	TextView process_photo_reject_suggest;

	/**
	 * 拒单备注
	 */
	TextView process_photo_reject_remark;

	/**
	 * Report identifier from the intent. It goes into every analytics map, is the server request
	 * parameter and is the suffix of the cache key, so two reports never share cached data.
	 */
	private String reportCode;

	/**
	 * Mode code from the intent. Null or empty falls into the else branches of the init checks.
	 * "7" hides the submit bar, "3" makes submit do nothing, "2" shows the reject message, and
	 * "1", "4" and "5" turn on caching and the not-finished events.
	 */
	private String vType;

	/**
	 * Reject remark from the intent. It is shown only in vType "2", and its text view is hidden
	 * when it is empty.
	 */
	private String rejectRemark;

	/**
	 * Model shown in the grid, filled from the cache or the server. It stays null until one of
	 * them delivers, and every method that changes it checks for null first.
	 */
	private ProcessPhotoBean.ProcessData processData;

	/**
	 * Created on the first bind and reused afterwards, so later binds only swap its data.
	 */
	private ProcessPhotoAdapter photoAdapter;

	/**
	 * Empty until submit sets it to "1" or "2". While it is empty, onPause posts not-finished
	 * events for vType 1, 4 and 5. Once set it stays set for the life of the activity, so later
	 * pauses post nothing.
	 */
	private String uploadType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// Registering with RxBus2 lets the @Subscribe camera handler receive events; onDestroy
		// unregisters to match.
		RxBus2.get().register(this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Reacts only to the down action of the back key, so one press is counted once and not
		// again on key up. The event is still passed to the superclass afterwards.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

				HashMap<String, String> map = new HashMap<>();
				map.put("back", "phone_back");
				map.put("reportCode", reportCode);
				map.put("appCode", CypAppUtils.getAppCode());

				// Uses the same event name as the toolbar back, told apart by the "back" value:
				// phone_back here, top_left there.
				SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_FORMALITIES_BACK", map);

				// For vType 1, 4 and 5 the screen posts unfinished-photo events here instead of
				// calling finish. Other types finish directly.
				if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
					postPhotoStatusEvents();
				} else {
					finish();
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected int bindLayoutID() {
		return R.layout.activity_process_photo;
	}

	@Override
	protected void init() {
		setToolBarTitle("手续照片");
		setRightViewStatus(false);

		reportCode = getIntent().getStringExtra("reportCode");
		vType = getIntent().getStringExtra("vType");
		rejectRemark = getIntent().getStringExtra("rejectRemark");

		// A null or empty vType counts as not "7", so the submit bar shows.
		if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
			process_photo_submit_layout.setVisibility(View.GONE);
		} else {
			process_photo_submit_layout.setVisibility(View.VISIBLE);
		}

		// The not-found toggle is offered only for vType 1, 2, 4 and 5.
		if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("2") || vType.equals("4") || vType.equals("5"))) {
			process_photo_not_found_layout.setVisibility(View.VISIBLE);
		} else {
			process_photo_not_found_layout.setVisibility(View.GONE);
		}

		HashMap<String, String> map = new HashMap<>();
		map.put("reportCode", reportCode);
		map.put("appCode", CypAppUtils.getAppCode());

		SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_FORMALITIES_ENTRY", map);
		// Built with the same "process_photo" key that submitProcessPhotos passes to the uploader.
		// The instance is not kept.
		new BasicPhotoUpload(ProcessPhotoActivity.this, "process_photo");
		//加载数据
        loadProcessData();

        setupListeners();
    }

    /**
     * 加载工序照片数据（含缓存逻辑）
     */
    private void loadProcessData() {
        String cacheData = readCachedData();
        // The cache is used only when it holds real text and vType is "1" or "4"; an empty string
        // or the literal text "null" counts as missing. Example: vType "5" with a stored entry
        // still goes to the server, even though the camera and not-found paths write the cache for
        // "5".
        if (!TextUtils.isEmpty(cacheData) && cacheData != null && !cacheData.equals("null")) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                Gson gson = new Gson();
                // gson is always a Gson, so the NBSGsonInstrumentation branch is the one that
                // parses the JSON. A parse failure is not caught here.
                processData = (!(gson instanceof Gson)
                        ? gson.fromJson(cacheData, ProcessPhotoBean.ProcessData.class)
                        : NBSGsonInstrumentation.fromJson(gson, cacheData, ProcessPhotoBean.ProcessData.class));
                // Cached data is shown right away, with no server call.
                bindProcessData(processData);
            } else {
                requestProcessPhotos();
            }
        } else {
            requestProcessPhotos();
        }
    }

    /**
     * 设置各控件监听器
     */
    private void setupListeners() {
        // Tapping the empty view retries the whole load, starting with the cache.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadProcessData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        process_photo_not_found_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HashMap<String, String> map = new HashMap<>();
                // Records the checkbox state as it was before the dialog changes it.
                map.put("not_see", String.valueOf(process_photo_checkbox.isChecked()));
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());

                SocialdDetectionPoints.reportEvent(ProcessPhotoActivity.this, "CHECK_SECOND_FORMALITIES_NULL", map);

                // The checkbox works as a toggle through confirmation dialogs: checked leads to
                // the re-collect prompt, unchecked to the missing-procedures prompt.
                if (process_photo_checkbox.isChecked()) {
                    DialogUtils.showNoTitleDialog(ProcessPhotoActivity.this, "确认重新采集车辆相关手续？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The first listener runs only the tracing calls, so this
                                    // choice leaves every state unchanged.
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    // The checkbox and the flag change first. clearNotFoundPhotos
                                    // then strips the placeholder paths, refreshes the adapter and
                                    // rewrites the cache.
                                    process_photo_checkbox.setChecked(false);
                                    if (processData != null) {
                                        processData.setProcedurePhotoNotFound(false);
                                    }
                                    clearNotFoundPhotos();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                } else {
                    DialogUtils.showNoTitleDialog(ProcessPhotoActivity.this, "车辆相关手续无法采集，确认缺少手续？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    process_photo_checkbox.setChecked(true);
                                    if (processData != null) {
                                        processData.setProcedurePhotoNotFound(true);
                                    }
                                    // fillNotFoundPhoto writes the placeholder image and assigns
                                    // it to every photo slot that is still empty.
                                    fillNotFoundPhoto();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                }

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        process_photo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // vType "3" makes submit do nothing. The early exit still makes the tracing exit
                // call, so enter and exit stay paired.
                if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                submitProcessPhotos();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 绑定工序照片数据到UI
     */
    private void bindProcessData(ProcessPhotoBean.ProcessData processData) {
        // The reject message shows only for vType "2", with a fixed whole-order rejection text and
        // the remark from the intent.
        if (TextUtils.isEmpty(vType) || !vType.equals("2")) {
            process_photo_reject_message_layout.setVisibility(View.GONE);
        } else {
            process_photo_reject_message_layout.setVisibility(View.VISIBLE);
            process_photo_reject_suggest.setText("驳回意见：整单驳回");
            process_photo_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                process_photo_reject_remark.setVisibility(View.GONE);
            }
        }

        if (processData != null) {
            // Copies the model flag onto the checkbox. Setting the flag back to the value just
            // read leaves the model as it was.
            if (processData.isProcedurePhotoNotFound()) {
                process_photo_checkbox.setChecked(true);
                processData.setProcedurePhotoNotFound(true);
            } else {
                process_photo_checkbox.setChecked(false);
                processData.setProcedurePhotoNotFound(false);
            }

            // The first bind creates the adapter with the model and vType. Later binds keep that
            // adapter and only replace its data.
            if (photoAdapter == null) {
                photoAdapter = new ProcessPhotoAdapter(ProcessPhotoActivity.this, processData);
                photoAdapter.setProcessType(vType);
                process_photo_list.setAdapter(photoAdapter);
            } else {
                photoAdapter.setProcessType("1");
                photoAdapter.setProcessData(processData);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen unsubmitted in vType 1, 4 or 5 posts not-finished events. After
        // submit, uploadType is set, so the pause caused by finish posts nothing.
        if (!TextUtils.isEmpty(vType)
                && (vType.equals("1") || vType.equals("4") || vType.equals("5"))
                && TextUtils.isEmpty(uploadType)) {
            postPhotoStatusEvents();
        }

    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {

        // getFlag returns a boxed value, so it is checked for null before it is unboxed into an
        // int.
        if (rxBusCameraEvent == null || rxBusCameraEvent.getFlag() == null) {
            return;
        }

		int flag = rxBusCameraEvent.getFlag();

		// Only flag 31001 is handled; any other flag is ignored.
		if (flag == 31001) {
			applyCameraPhotos(rxBusCameraEvent);
		}
	}

	@Override
	protected void onClickToolbarLeft() {
		// The base toolbar handling runs first, then analytics, then the same vType split as the
		// hardware back key.
		super.onClickToolbarLeft();

		HashMap<String, String> map = new HashMap<>();
		map.put("back", "top_left");
		map.put("reportCode", reportCode);
		map.put("appCode", CypAppUtils.getAppCode());

		SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_FORMALITIES_BACK", map);

		if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
			// 发广播更新
			postPhotoStatusEvents(); // 让主界面更新待完成状态
		} else {
			finish();
		}
	}

	/**
	 * 从服务器请求工序照片信息
	 */
	private void requestProcessPhotos() {

		if (reportCode == null) {
			Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
		}

		LogUtils.setShowLog(true);

		HashMap<String, String> requestParams = new HashMap<>();
		requestParams.put("reportCode", reportCode);
		ProcessPhotoModel.getInstance().getProcessPhoto(ProcessPhotoActivity.this, requestParams, new InterfaceManage.UICallBack() {
			@Override
			public void onResponse(int requestCode, Object results) {
				// A null result shows the empty view, whose tap retries loadProcessData. A
				// non-null bean without data shows the data layout but leaves the list unbound.
				if (results == null) {

					have_data_layout.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.VISIBLE);

				} else {

					have_data_layout.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);

					ProcessPhotoBean processPhotoBean = (ProcessPhotoBean) results;
					if (processPhotoBean != null && processPhotoBean.getData() != null) {
						// Server data replaces processData but is not cached here. It reaches the
						// cache only after a later not-found or camera edit.
						processData = processPhotoBean.getData();
						bindProcessData(processData);
					}
				}
			}
		});
	}

	/**
	 * 广播消息给主界面更新
	 */
	private void postPhotoStatusEvents() {
		// Posts one not-finished event for each photo that has a local path, and one for each
		// required photo (require 1) that has neither a local nor a server path. Example: three
		// photos, one taken locally, one required and empty, one optional and empty, post two
		// identical events; a set with only server paths posts none. The screen is not closed
		// here.
		if (processData != null && processData.getPhotoes() != null) {
			List<ProcessPhotoBean.ProcessData.ProcessPhotos> processPhotos = processData.getPhotoes();

			for (ProcessPhotoBean.ProcessData.ProcessPhotos photos : processPhotos) {

				if (!TextUtils.isEmpty(photos.getLocalPhotoPath())) {
					ChildSubmitToParentEvent subChildEvent = new ChildSubmitToParentEvent(
							FlagBase.PROCESS_PHOTO_FINISHED_FLAG, false);
					RxBus2.get().post(subChildEvent);
				} else {
					if (photos.getRequire() == 1 && TextUtils.isEmpty(photos.getLocalPhotoPath())
							&& TextUtils.isEmpty(photos.getPhotoPath())) {
						ChildSubmitToParentEvent subChildEvent = new ChildSubmitToParentEvent(
								FlagBase.PROCESS_PHOTO_FINISHED_FLAG, false);
						RxBus2.get().post(subChildEvent);
					}
				}

			}
		}
	}

	/**
	 * 将“相关手续未找到”信息填充并缓存照片信息
	 */
	private void fillNotFoundPhoto() {
		// Decodes the bundled placeholder image. If decoding fails, nothing is written or changed.
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.not_image_photo);
		if (bitmap == null) {
			return;
		}
		String photoDir = PathManagerBase.photoDir + "attachment/";
		File dirFile = new File(photoDir);
		// Creates the attachment folder under the photo directory on first use.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		String photoName = Utils.createPhotoName();
		// The path is the folder, then a generated name, then ".jpg".
		String photoPath = photoDir + photoName + ".jpg";

		boolean isSaved = Utils.compressBitmapToFile(bitmap, 80, 0, photoPath);// 进行图片质量压缩并保存

		// Slots change only after the file is saved, so no slot points at a placeholder that was
		// never written.
		if (isSaved) {

			if (processData != null && processData.getPhotoes() != null && processData.getPhotoes().size() > 0) {

				processData.setProcedurePhotoNotFound(true);// 设置“手续未找到标识”字段，标识此项内容

				List<ProcessPhotoBean.ProcessData.ProcessPhotos> photos = processData.getPhotoes();
				// Every slot with neither a local nor a server path gets this same placeholder
				// file and notFound 1. Example: with four photos where one has a server photoPath
				// and one a local path, the other two both point at this one .jpg.
				for (int i = 0; i < photos.size(); i++) {
					String localPhotoPath = photos.get(i).getLocalPhotoPath();
					String photoPath2 = photos.get(i).getPhotoPath();
					if (TextUtils.isEmpty(localPhotoPath)
							&& TextUtils.isEmpty(photoPath2)) {
						photos.get(i).setLocalPhotoPath(photoPath);
						photos.get(i).setNotFound(1);
					}
				}
			}

			// The adapter exists only after a bind, so a not-found action before any data arrived
			// changes nothing on screen.
			if (photoAdapter != null && processData != null) {
				photoAdapter.setProcessData(processData);
			}

			// 缓存整个照片数据集
			if (!TextUtils.isEmpty(vType)
					&& (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
				saveProcessData(processData);
			}
		}
	}

	/**
	 * 提交工序照片信息
	 */
	private void submitProcessPhotos() {

		// 判断类型
        if (vType.equals("1") || vType.equals("4")) {
            // vType 1 and 4 upload as type "1", and 2, 5 and 6 as type "2". Any other value leaves
            // uploadType as it was, normally empty.
            uploadType = "1";
        } else if (vType.equals("2") || vType.equals("5") || vType.equals("6")) {
            uploadType = "2";
        }

        // The uploader gets the module key, the type and the current model. The screen closes only
        // when it reports the upload prepared; otherwise the user stays with their data.
        boolean prepareUpload = UploadImageUtil.getInstance().prepareUpload("process_photo", uploadType, processData);

        if (prepareUpload) {
            finish();
        }
	}

	public void handleCameraEvent(RxBusCameraEvent rxBusCameraEvent) {

		if (rxBusCameraEvent == null || rxBusCameraEvent.getFlag() == null) {
			return;
		}

		int flag = rxBusCameraEvent.getFlag();

		if (flag == 31001) {
			applyCameraPhotos(rxBusCameraEvent);
		}
	}

	/**
	 * 清除未找到照片标识信息
	 */
	private void clearNotFoundPhotos() {
		// Resets notFound 1 to 0 and the overall not-found flag. The localPhotoPath set by
		// fillNotFoundPhoto is cleared from those slots.
		if (processData != null && processData.getPhotoes() != null && processData.getPhotoes().size() > 0) {

			processData.setProcedurePhotoNotFound(false);

			List<ProcessPhotoBean.ProcessData.ProcessPhotos> photos = processData.getPhotoes();
			for (int i = 0; i < photos.size(); i++) {
				// Any slot with notFound 1 is cleared, including one whose flag came from a camera
				// event. Photos with notFound 0 keep their paths.
				if (Integer.valueOf(photos.get(i).getNotFound()) == 1) {
					photos.get(i).setNotFound(0);
					photos.get(i).setLocalPhotoPath(null);
				}
			}
		}

		// The adapter refresh and the cache write run even when the photo list was empty.
		if (photoAdapter != null && processData != null) {
			photoAdapter.setProcessData(processData);
		}

		if (!TextUtils.isEmpty(vType)
				&& (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
			saveProcessData(processData);
		}
	}

	/**
	 * 数据缓存到sharePreferences中
	 *
	 * @param processData 数据信息模型
	 */
	private void saveProcessData(ProcessPhotoBean.ProcessData processData) {
		// A null model is never written, so the cache keeps its last value.
		if (processData == null) {
			return;
		}

		Gson gson = new Gson();

		String photoJson = !(gson instanceof Gson) ? gson.toJson(processData) : NBSGsonInstrumentation.toJson(gson, processData);

		// The key is "process_photo/" plus the report code, the same one readCachedData reads.
		// Each save overwrites the whole entry.
		SharedPrefersUtils.putValue(ProcessPhotoActivity.this, "process_photo/" + reportCode, photoJson);

	}

	/**
	 * 从照相界面获取照片、大小图及不能看到标识，然后将这些值填充回原照片列表中
	 *
	 * @param rxBusCameraEvent RxBus数据，用于传递两个界面的数据信息
	 */
	private void applyCameraPhotos(RxBusCameraEvent rxBusCameraEvent) {

		// Repeats the caller's flag check, so the method also holds when it is called on its own.
		if (rxBusCameraEvent == null || rxBusCameraEvent.getFlag() == null) {
			return;
		}

		int flag = rxBusCameraEvent.getFlag();

		if (flag != 31001) {
			return;
		}

		List<CameraBean> cameraBeans = rxBusCameraEvent.getCameraBeans();

		if (cameraBeans != null && cameraBeans.size() > 0) {

			for (int i = 0; i < cameraBeans.size(); i++) {
				String photoLocalPath = cameraBeans.get(i).getPhotoLocalPath();
				if (!TextUtils.isEmpty(photoLocalPath)){
					File file = new File(photoLocalPath);
					long fileSize = file.length();
					// Integer division, so a 1,536-byte file logs as 1 kb and any file under 1,024
					// bytes logs as 0.
					long length = fileSize / 1024;
					Log.e("==压缩==回传照片大小=", "第" + i + "个==" + length + "kb");
				}

				Integer notFound = cameraBeans.get(i).getNotFound();

				String photoOnlyCode = cameraBeans.get(i).getPhotoOnlyCode();

				String photoNetHalfPath = cameraBeans.get(i).getPhotoNetHalfPath();// 对应photoPath

				String photoNetPath = cameraBeans.get(i).getPhotoNetPath();// 对应fullPhotoPath

				String smallPhotoPath = cameraBeans.get(i).getSmallPhotoPath();

				// With no model yet the method returns here and skips the adapter refresh and
				// cache write below.
				if (processData == null) {
					return;
				}

				List<ProcessPhotoBean.ProcessData.ProcessPhotos> photos = processData.getPhotoes();

				if (photos != null && photos.size() > 0) {
					// A camera bean matches a slot when its photoOnlyCode equals the slot's
					// photoCode; empty codes never match. Every matching slot is overwritten, and
					// when two beans carry the same code, the later bean wins.
					for (int j = 0; j < photos.size(); j++) {
						String photoCode = photos.get(j).getPhotoCode();
						if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(photoCode) && photoOnlyCode.equals(photoCode)) {
							photos.get(j).setLocalPhotoPath(photoLocalPath);
							// The slot takes the bean's local path, not-found flag, half and full
							// server paths and small path.
							photos.get(j).setNotFound(notFound);
							photos.get(j).setPhotoPath(photoNetHalfPath);
							photos.get(j).setFullPhotoPath(photoNetPath);
							photos.get(j).setSmallPhotoPath(smallPhotoPath);
						}
					}
				}
			}
		}

		if (photoAdapter != null && processData != null) {
			photoAdapter.setProcessData(processData);
		}

		// Cached for vType 1, 4 and 5, so a later visit in vType 1 or 4 restores these edits
		// without a server call.
		if (!TextUtils.isEmpty(vType)
				&& (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
			saveProcessData(processData);
		}
	}

	/**
	 * 从sharePrefernce中读取缓存数据
	 *
	 * @return 数据读取存在时，返回Json字符串，否则返回空字符串
	 */
	private String readCachedData() {
		// Returns "" when no entry exists, which loadProcessData treats as no cache.
		return SharedPrefersUtils.getValue(ProcessPhotoActivity.this, "process_photo/" + reportCode, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering from the bus stops camera events from arriving after the activity is gone.
		RxBus2.get().unregister(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports the key to the instrumentation before normal key handling.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These lifecycle overrides only wrap the superclass call in instrumentation markers: a begin
	 * or start call before super and an end call after it.
	 */
	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
