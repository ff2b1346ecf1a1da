package webview.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.model.common.Action;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;
import com.dalrario.kwik.webview.jsbridge.model.ui.JsDialogParams;
import com.dalrario.kwik.webview.jsbridge.model.ui.JsToastParams;
import com.xyz.library.inject.module.ModuleManager;

import app.core.AppDirs;
import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.fragment.LoadingDialog;
import app.design.bottomdialog.ThemedDialogFragment;
import app.action.util.ActionKt;
import app.model.response.NoopResponse;
import com.app.main.plugin.api.login.LoginModule;
import media.model.MediaCropModule;
import app.webview.data.WebViewIntentFactory;
import app.main.core.web.jsbridge.model.JsRequest;
import app.main.core.web.jsbridge.model.JsResponse;
import app.main.core.web.jsbridge.model.JsSuccessResponse;
import app.main.core.web.jsbridge.model.data.SubmitDataParams;
import app.main.core.web.jsbridge.model.device.AppCheckParams;
import app.main.core.web.jsbridge.model.device.DeviceInfoResult;
import app.main.core.web.jsbridge.model.param.CookieParams;
import app.main.core.web.jsbridge.model.param.CopyTextRequest;
import app.main.core.web.jsbridge.model.param.PublishImageParams;
import app.main.core.web.jsbridge.model.param.SelectImageParams;
import app.main.core.web.jsbridge.model.param.SharePanelModel;
import app.main.core.web.jsbridge.model.param.SmsParams;
import app.main.core.web.jsbridge.model.param.UploadVideoParams;
import app.main.core.web.jsbridge.model.ui.LoadUrlParams;
import app.main.core.web.jsbridge.model.ui.NavStyleParams;
import app.main.core.web.jsbridge.model.ui.PhysicalBackParams;
import app.main.core.web.jsbridge.model.ui.TitleParams;
import app.main.core.web.jsbridge.model.ui.TopButtonParams;
import app.main.core.web.util.ActionUtils;
import app.main.core.web.util.CookieUtils;
import app.main.core.web.util.IconUtils;
import app.share2.JsHandler;
import app.main.core.web.util.PublishUtils;
import app.share2.ShareUtils;
import app.main.core.web.util.UrlUtils;
import app.net.multipart.UploadProgressListener;
import app.yoda.publish.FileUploader;
import match.result.ApiResponse;
import app.util2.Clipboard;
import app.util2.DialogUtils;
import app.util2.ImageCompressor;
import app.util2.NetworkUtils;
import app.util2.ObjectUtils;
import app.util2.PackageUtil;
import app.util2.ScreenSize;
import app.util.file.FileNameUtils;
import app.config.DrawableBuilder;
import drawable.state.StateDrawableBuilder;
import app.common.ui.ResourceUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class JsBridge {
	public final WebViewActivity activity;

	public JsBridge(WebViewActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void bindPhone(final String jsonParams) {
		new BindPhoneHandler(this, activity).execute(jsonParams);
	}

	@JavascriptInterface
	public void copyToClipboard(final String jsonParams) {
		new JsHandler<CopyTextRequest>(activity) {
			@Override
			public void handle(CopyTextRequest request) throws Exception {
				Clipboard.copyText(request.mParam.mDescription);
				ToastUtil.normal(R.string.copyed_to_clipboard);
				respond(request.mCallback, new JsResponse(1, ""));
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void directShare(final String jsonParams) {
		new JsHandler<SharePanelModel>(activity) {
			@Override
			public void handle(final SharePanelModel model) throws Exception {
				ShareUtils.shareWithPlatform(activity, model, new ShareUtils.ShareCallback() {
					@Override
					public void onError(int error, String msg) {
						respond(model.mCallback, new JsResponse(error, msg));
					}

					@Override
					public void onSuccess() {
						respond(model.mCallback, new JsResponse(1, ""));
					}
				});
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void exitWebView() {
		new JsHandler<String>(activity) {
			@Override
			public void handle(String request) throws Exception {
				activity.finish();
			}
		}.executeSync(null);
	}

	@JavascriptInterface
	public void getDeviceInfo(final String jsonParams) {
		new JsHandler<JsRequest>(activity) {
			@Override
			public void handle(JsRequest request) throws Exception {
				DeviceInfoResult res = new DeviceInfoResult();
				DeviceInfoResult.DeviceInfo deviceInfo = new DeviceInfoResult.DeviceInfo();
				deviceInfo.mAppVersion = ConfigModuleManager.getInstance().getAppVersion();
				deviceInfo.mManufacturer = DeviceInfo.getManufacturer();
				deviceInfo.mModel = Build.MODEL;
				deviceInfo.mSystemVersion = DeviceInfo.getSystemVersion();
				deviceInfo.mUUID = DeviceInfo.getDeviceId();
				deviceInfo.mLocale = String.valueOf(Locale.getDefault());
				deviceInfo.mNetworkType = NetworkUtils.getNetworkTypeName();
				deviceInfo.mScreenWidth = ScreenSize.getScreenWidth();
				deviceInfo.mScreenHeight = ScreenSize.getScreenHeight();
				res.mDeviceInfo = deviceInfo;
				respond(request.mCallback, res);
			}

		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void hasInstalledApp(final String jsonParams) {
		new JsHandler<AppCheckParams>(activity) {
			@Override
			public void handle(AppCheckParams request) throws Exception {
				if (PackageUtil.isPackageInstalled(request.mIdentifier)) {
					respond(request.mCallback, new JsSuccessResponse());
				} else {
					respond(request.mCallback, new JsResponse(432, null));
				}
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void injectCookie(String jsonParams) {
		new JsHandler<CookieParams>(activity) {
			@Override
			public void handle(CookieParams params) throws Exception {
				if (!UrlUtils.isValidUrl(params.mUrl)) {
					respond(params.mCallback, new JsResponse(412, R.string.operation_failed));
					return;
				}
				CookieUtils.syncCookie(params.mUrl);
				respond(params.mCallback, new JsSuccessResponse());
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void loadUrlOnNewPage(final String jsonParams) {
		new JsHandler<LoadUrlParams>(activity) {
			@Override
			public void handle(LoadUrlParams request) throws Exception {
				if (!TextUtils.isEmpty(request.mUrl)) {
					WebViewIntentFactory factory = ModuleManager.getModule(WebViewIntentFactory.class);
					WebViewIntentParams params = new WebViewIntentParams(request.mUrl);
					params.backTarget = request.mLeftTopBtnType;
					Intent intent = factory.createWebViewIntent(params);
					activity.startActivity(intent);
				}
			}
		}.executeSync(jsonParams);
	}

	@JavascriptInterface
	public void logout(final String jsonParams) {
		new JsHandler<JsRequest>(activity) {
			@Override
			public void handle(JsRequest request) throws Exception {
				LoginModule loginModule = ModuleManager.getModule(LoginModule.class);
				loginModule.logout();
				loginModule.login(activity, "RE_LOGIN", null, null);
				respond(request.mCallback, new JsSuccessResponse());
				activity.finish();
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void popBack() {
		new JsHandler<String>(activity) {
			@Override
			public void handle(String request) throws Exception {
				if (activity.getWebView().canGoBack()) {
					activity.getWebView().goBack();
				} else {
					activity.finish();
				}
			}
		}.executeSync(null);
	}

	@JavascriptInterface
	public void publishImage(final String jsonParams) {
		new JsHandler<PublishImageParams>(activity) {
			@Override
			public void handle(PublishImageParams request) throws Exception {
				PublishUtils.publishImage(request.mImgUrl);
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void selectAndUploadMedia(final String jsonParams) {
		new JsHandler<UploadVideoParams>(activity) {
			@Override
			public void handle(final UploadVideoParams params) throws Exception {
				if (params.mSourceTypes.contains("album")) {

					MediaCropModule cropModule = ModuleManager.getModule(MediaCropModule.class);
					TalroLiaIntentParams pickParams = new TalroLiaIntentParams(new PassThroughParams("web"));
					Intent cropIntent = cropModule.createTalroLiaIntent(pickParams);

					activity.startResultActivity(cropIntent, 6, (requestCode, resultCode, data) -> {
						if (resultCode == Activity.RESULT_OK && requestCode == 6) {
							List<PickedMedia> list = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);

							if (ObjectUtils.isEmpty3(list)) {
								return;
							}

							final String inputPath = list.get(0).croppedPath;
							String extension = FileNameUtils.getExtension(inputPath);

							if ("jpeg".equals(extension) || "jpg".equals(extension) || "png".equals(extension)) {
								ImageCompressor.getInstance().compressAsync(
										activity, AppDirs.getFilesDir2(), inputPath, Integer.MAX_VALUE, Integer.MAX_VALUE, params.mMaxFileSize, new ImageCompressCallback(this, params)
								);
							} else {
								uploadVideo(params, inputPath);
							}
						} else {
							respond(params.mCallback, new JsResponse(0, R.string.user_canceled));
						}
					});
				} else if (params.mSourceTypes.contains("camera")) {

				}
			}

			@SuppressLint("CheckResult")
			public void uploadVideo(UploadVideoParams params, String inputPath) {
				File file = new File(inputPath);

				if (params.mMaxFileSize < file.length()) {
					respond(params.mCallback, new JsResponse(412, ResourceUtils.getString3(R.string.video_size_xx_limit, String.valueOf(params.mMaxFileSize / 1024 / 1024))));
					return;
				}

				final LoadingDialog progressDialog = createProgressDialog();

				FileUploader.uploadFile(params.mToken, inputPath, new UploadProgressListener() {
					@Override
					public boolean onProgress(int current, int total, Object extraData) {
						progressDialog.setProgress(total > 0 ? (int) ((long) current * 100 / total) : 0);
						return false;
					}
				}).subscribe(new io.reactivex.functions.Consumer<ApiResponse<NoopResponse>>() {
					@Override
					public void accept(ApiResponse<NoopResponse> response) throws Exception {
						progressDialog.dismiss();
						respond(params.mCallback, new JsSuccessResponse());
					}
				}, new io.reactivex.functions.Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						progressDialog.dismiss();
						respond(params.mCallback, new JsResponse(412, R.string.operation_failed));
					}
				});
			}

			public LoadingDialog createProgressDialog() {
				LoadingDialog progressDialog = new LoadingDialog();
				progressDialog.setProgressRange(0, 100);
				progressDialog.setCancelable(false);
				progressDialog.show(activity.getSupportFragmentManager(), "runner");
				return progressDialog;
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void selectCountryPhoneCode(final String jsonParams) {
		new SelectCountryCodeHandler(this, activity).execute(jsonParams);
	}

	@JavascriptInterface
	public void selectImage(final String jsonParams) {
		new JsHandler<SelectImageParams>(activity) {
			@Override
			public void handle(SelectImageParams request) throws Exception {
				if (request.mSourceTypes.contains("album")) {
					MediaCropModule cropModule = ModuleManager.getModule(MediaCropModule.class);
					TalroLiaIntentParams pickParams = new TalroLiaIntentParams(new PassThroughParams("web"));
					(pickParams.pickOption = new TalroLiaOption()).setSource(5);
					pickParams.pickOption.getVideoTabOption().setEnabled(false);
					pickParams.pickOption.getNextButtonOption().setStyle(1);
					Intent cropIntent = cropModule.createTalroLiaIntent(pickParams);

					activity.startResultActivity(cropIntent, 6, (requestCode, resultCode, data) -> {
						if (resultCode == Activity.RESULT_OK && requestCode == 6) {
							List<PickedMedia> list = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);

							if (ObjectUtils.isEmpty3(list)) {
								return;
							}
							PickedMedia media = list.get(0);
							long start = System.currentTimeMillis();
							ImageCompressor.getInstance().compressAsync(
								activity, AppDirs.getFilesDir2(), media.croppedPath, request.mMaxWidth, request.mMaxHeight, request.mMaxFileSize, new TimedCompressCallback(this, start, request)
							);
						} else {
							respond(request.mCallback, new JsResponse(0, R.string.user_canceled));
						}
					});
				} else if (request.mSourceTypes.contains("camera")) {

				}
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void sendSMS(final String jsonParams) {
		new JsHandler<SmsParams>(activity) {
			@Override
			public void handle(SmsParams request) throws Exception {
				Intent it;
				if (!TextUtils.isEmpty(request.mMobile)) {
					it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + request.mMobile));
				} else {
					it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				}
				if (!TextUtils.isEmpty(request.mContent)) {
					it.putExtra("sms_body", request.mContent);
				}

				activity.startActivity(it);
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void setNavigationBarStyle(final String jsonParams) {
		new JsHandler<NavStyleParams>(activity) {
			@Override
			public void handle(NavStyleParams request) throws Exception {
				int mStyleType = request.mStyleType;

				// Background and text color
				activity.getTitleRoot().setBackgroundColor(Color.parseColor(request.mBackgroundColor));
				TextView titleText = activity.getTitleText();
				if (titleText != null) {
					titleText.setTextColor(Color.parseColor(request.mTextColor));
				}

				// Set Icons
				Drawable drawable = null;
				ImageView leftButton = activity.getLeftButton();

				if (TextUtils.equals(activity.getCloseType(), "close")) {
					StateDrawableBuilder builder = DrawableBuilder.ofIconAndColor(R.drawable.ic_titlebar_close, R.color.color_000000_alpha_64);
					builder.withSelectedColorRes(R.color.color_000000_alpha_32);
					drawable = builder.build();
				} else {
					switch (mStyleType) {
						default:
							drawable = DrawableBuilder.ofIcon(R.drawable.ic_titlebar_back).build();
							break;
						case 1:
							StateDrawableBuilder builder = DrawableBuilder.ofIconAndColor(R.drawable.ic_titlebar_back, R.color.color_000000_alpha_64);
							builder.withSelectedColorRes(R.color.color_000000_alpha_32);
							drawable = builder.build();
							break;
					}
				}

				leftButton.setImageDrawable(drawable);
			}
		}.executeSync(jsonParams);
	}

	@JavascriptInterface
	public void setPageTitle(final String jsonParams) {
		new JsHandler<TitleParams>(activity) {
			@Override
			public void handle(TitleParams request) throws Exception {
				activity.getTitleText().setText(request.mTitle);
				((KwikWebView) activity.getWebView()).setJsSetTitle(true);
			}
		}.executeSync(jsonParams);
	}

	@JavascriptInterface
	public void setPhysicalBackButton(final String jsonParams) {
		new JsHandler<PhysicalBackParams>(activity) {
			@Override
			public void handle(final PhysicalBackParams request) throws Exception {
				if (!TextUtils.isEmpty(request.mOnClick)) {
					((KwikWebView) activity.getWebView()).setOnBackPressedListener(new KwikWebView.OnBackPressedListener() {
						@Override
						public void onBackPressed() {
							PhysicalBackParams p = request;
							respond(p.mOnClick, null);
						}
					});
				} else {
					((KwikWebView) activity.getWebView()).setOnBackPressedListener(null);
				}
				((KwikWebView) activity.getWebView()).setJsSetPhysicalBack(true);
			}
		}.executeSync(jsonParams);
	}

	@JavascriptInterface
	public void setTopLeftBtn(final String jsonParams) {
		new JsHandler<TopButtonParams>(activity) {
			@Override
			public void handle(TopButtonParams params) throws Exception {
				if (params.mShow == null) {
					params.mShow = true;
				}
				if (params.mShow) {
					if (params.mIcon == null && TextUtils.isEmpty(params.mText)) {
						params.mIcon = "back";
					}
					if (params.mIcon != null) {
						activity.getLeftButton().setVisibility(View.VISIBLE);
						activity.getLeftText().setVisibility(View.INVISIBLE);
						int res = IconUtils.resolveIconRes(params.mIcon);
						if (res != 0) {
							StateDrawableBuilder builder = DrawableBuilder.ofIconAndColor(res, R.color.color_000000);
							builder.withSelected(false);
							activity.getLeftButton().setImageDrawable(builder.build());
						}
					} else if (TextUtils.isEmpty(params.mText)) {
						activity.getLeftText().setVisibility(View.INVISIBLE);
						activity.getLeftButton().setVisibility(View.INVISIBLE);
						return;
					} else {
						activity.getLeftButton().setVisibility(View.INVISIBLE);
						activity.getLeftText().setVisibility(View.VISIBLE);
						activity.getLeftText().setText(params.mText);
					}
					if (TextUtils.isEmpty(params.mOnClick)) {
						activity.getLeftText().setOnClickListener(null);
						activity.getLeftButton().setOnClickListener(null);
					} else {
						View.OnClickListener l = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								respond(params.mOnClick, null);
							}
						};
						activity.getLeftText().setOnClickListener(l);
						activity.getLeftButton().setOnClickListener(l);
					}
				} else {
					activity.getLeftText().setVisibility(View.INVISIBLE);
					activity.getLeftButton().setVisibility(View.INVISIBLE);
				}
				((KwikWebView) activity.getWebView()).setJsSetTopLeftButton(true);
			}
		}.executeSync(jsonParams);
	}

	@JavascriptInterface
	public void setTopRightBtn(final String jsonParams) {
		new JsHandler<TopButtonParams>(activity) {
			@Override
			public void handle(TopButtonParams params) throws Exception {
				if (params.mShow == null || params.mShow == false) {
					activity.getRightText().setVisibility(View.INVISIBLE);
					activity.getRightButton().setVisibility(View.INVISIBLE);
				} else {
					if (params.mIcon != null) {
						activity.getRightButton().setVisibility(View.VISIBLE);
						activity.getRightText().setVisibility(View.INVISIBLE);
						int res = IconUtils.resolveIconRes(params.mIcon);
						if (res != 0) {
							StateDrawableBuilder builder = DrawableBuilder.ofIconAndColor(res, R.color.color_000000);
							builder.withSelected(false);
							activity.getRightButton().setImageDrawable(builder.build());
						}
					} else if (TextUtils.isEmpty(params.mText)) {
						activity.getRightText().setVisibility(View.INVISIBLE);
						activity.getRightButton().setVisibility(View.INVISIBLE);
						return;
					} else {
						activity.getRightButton().setVisibility(View.INVISIBLE);
						activity.getRightText().setVisibility(View.VISIBLE);
						activity.getRightText().setText(params.mText);
					}

					if (TextUtils.isEmpty(params.mOnClick)) {
						activity.getRightText().setOnClickListener(null);
						activity.getRightButton().setOnClickListener(null);
					} else {
						View.OnClickListener l = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								respond(params.mOnClick, null);
							}
						};
						activity.getRightText().setOnClickListener(l);
						activity.getRightButton().setOnClickListener(l);
					}
				}
				((KwikWebView) activity.getWebView()).setJsSetTopRightButton(true);
			}
		}.executeSync(jsonParams);
	}

	@JavascriptInterface
	public void showDialog(final String jsonParams) {
		new JsHandler<JsDialogParams>(activity) {
			@Override
			public void handle(JsDialogParams params) throws Exception {
				ThemedDialogFragment.DialogBuilder b = new ThemedDialogFragment.DialogBuilder();
				b.setTitle(params.mTitle);
				b.setMessage(params.mContent);
				b.setCancelable(true);
				if (params.mNegativeButton != null) {
					b.setNegativeButton(params.mNegativeButton.mText, dialog -> {
						List<Action> actions = params.mNegativeButton.mActions;
						if (actions == null) {
							return;
						}
						for (Action action : actions) {
							if (ActionKt.isValid(action)) {
								if (action.actionType == 2) {
									activity.getWebView().loadUrl(ActionKt.getActionUrl(action));
								} else {
									ActionUtils.handleAction(activity, action, null);
								}
							}
						}
					});
				}
				if (params.mPositiveButton != null) {
					JsDialogParams.ColorType colorType = params.mPositiveButton.mColorType == null
							? JsDialogParams.ColorType.POSITIVE : params.mPositiveButton.mColorType;
					b.setPositiveButton(params.mPositiveButton.mText, dialog -> {
						List<Action> actions = params.mPositiveButton.mActions;
						if (actions == null) {
							return;
						}
						for (Action action : actions) {
							if (ActionKt.isValid(action)) {
								if (action.actionType == 2) {
									activity.getWebView().loadUrl(ActionKt.getActionUrl(action));
								} else {
									ActionUtils.handleAction(activity, action, null);
								}
							}
						}
					});
					b.setPositiveTextColorRes(colorType.mTextColorRes);
				}
				DialogUtils.showDialog(activity, b.create());
			}
		}.executeSync(jsonParams);
	}

	@JavascriptInterface
	public void showToast(final String jsonParams) {
		new JsHandler<JsToastParams>(activity) {
			@Override
			public void handle(JsToastParams params) throws Exception {
				if (params.mType == null) {
					return;
				}
				switch (params.mType) {
					case SUCCESS:
						ToastUtil.normal(params.mText);
						break;
					case ERROR:
						ToastUtil.error(params.mText);
						break;
					default:
						ToastUtil.normal(params.mText);
						break;
				}
			}
		}.executeSync(jsonParams);
	}

	@JavascriptInterface
	public void submitData(final String jsonParams) {
		new JsHandler<SubmitDataParams>(activity) {
			@Override
			public void handle(SubmitDataParams request) throws Exception {
				if ("captcha".equals(request.mType)) {
					Intent result = new Intent();
					result.putExtra(Intent.EXTRA_RETURN_RESULT, request.mData.mToken);
					activity.setResult(Activity.RESULT_OK, result);
					activity.finish();
				}
			}
		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void systemShare(final String jsonParams) {
		new JsHandler<SharePanelModel>(activity) {
			@Override
			public void handle(final SharePanelModel model) throws Exception {
				ShareUtils.shareToMore(activity, model, new ShareUtils.ShareCallback() {
					@Override
					public void onError(int error, String msg) {
						respond(model.mCallback, new JsResponse(error, msg));
					}

					@Override
					public void onSuccess() {
						respond(model.mCallback, new JsResponse(1, ""));
					}
				});
			}

		}.execute(jsonParams);
	}

	@JavascriptInterface
	public void uploadContacts(String jsonParams) {
		new UploadContactsHandler(this, activity).execute(jsonParams);
	}
}
