/*
 * Shows and edits a driver's vehicle details: it loads the stored user, fetches fresh data on a
 * background thread, fills the form, and on submit sends the vehicle fields to the server. Each of
 * three certificate images is uploaded on its own: a tap opens a dialog, and the camera or gallery
 * choice leads through a square crop, a JPEG saved to the card and an upload thread. Background
 * threads store results in fields (user, u, code) and then post a message, so each field is
 * written before the handler reads it on the main thread. The key set by the tap decides which
 * image slot an upload fills.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.util.NumYzUtils;
import com.dh.mtkc.widget.CertificationDialog;
import com.dh.mtkc.widget.EditTextClick;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserCarInfo extends Activity {
	private ProgressDialog pd;
	private CertificationDialog dialog;
	@ViewInject(R.id.cer_car_csz)
	private ImageButton csz;
	@ViewInject(R.id.cer_car_xsz)
	private ImageButton xsz;
	@ViewInject(R.id.cer_car_ctz)
	private ImageButton ctz;
	@ViewInject(R.id.cer_car_ib)
	private ImageButton ib;
	@ViewInject(R.id.bt)
	private Button bt;

	private int userid;
	private UserInfo u;
	@ViewInject(R.id.text_title)
	private TextView text_title;
	@ViewInject(R.id.button_backward)
	private RelativeLayout back;

	/**
	 * Runs on the main thread: message 0 follows the vehicle update reply (in u), 1 follows the
	 * user fetch (in user), 2 follows an image upload (in code).
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Resetting flag is what lets submit run again; a reply with any code frees the
				// button.
				flag = 0;
				System.out.println("返回码：" + user.getCode());
				// A 200 shows the server's own message; every other code gets the
				// duplicate-information toast.
				if (u.getCode() == 200) {
					DialogUtils.showLongToast(UserCarInfo.this,
							u.getMsg());
				} else {
					DialogUtils.showLongToast(UserCarInfo.this,
							"请勿上传重复信息，操作无效！");
				}
				break;
			case 1:
				// Closes the progress dialog opened in onCreate before SetView fills the form from
				// the fetched user.
				pd.dismiss();
				SetView();
				break;
			case 2:
				dialog.dismiss();
				// 上传图片
				if (code == 200) {
					// On success the matching bo_ flag is set so submit counts that image, and the
					// slot shows the file keepImage wrote.
					if (key == "xsz") {
						bo_xsz = true;
						xsz.setImageBitmap(BitmapFactory.decodeFile(image));
					} else if (key == "ctz") {
						bo_ctz=true;
						ctz.setImageBitmap(BitmapFactory.decodeFile(image));
					} else if (key == "csz") {
						bo_csz=true;
						csz.setImageBitmap(BitmapFactory.decodeFile(image));
					}
					Toast.makeText(UserCarInfo.this, "您的图片上传成功", Toast.LENGTH_LONG).show();
				} else if (code == 101) {
					Toast.makeText(UserCarInfo.this, "请勿上传相同图片，操作无效！", Toast.LENGTH_LONG)
							.show();
				} else if (code == 102) {
					Toast.makeText(UserCarInfo.this, "您的图片设置失败", Toast.LENGTH_LONG).show();
				} else if (code == 103) {
					Toast.makeText(UserCarInfo.this, "用户不存在", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}

		};
	};
	/**
	 * Snapshots of the form taken on submit; the update thread reads these, not the views.
	 */
	private String et_cpm, et_car_type, et_car_length, et_weight,et_mobile;

	/**
	 * csz, ctz and xsz record key and open the picture dialog; leixing opens a type picker; ib
	 * submits.
	 */
	@OnClick({ R.id.cer_car_ctz, R.id.button_backward, R.id.cer_car_xsz,
			R.id.cer_car_leixing, R.id.cer_car_csz, R.id.cer_car_ib })
	public void myclick(View v) {
		boolean bo = true;
		switch (v.getId()) {
		case R.id.button_backward:
			finish();
			break;
		case R.id.cer_car_csz:
			key = "csz";
			setUserImage();
			break;
		case R.id.cer_car_ctz:
			key = "ctz";
			setUserImage();
			break;
		case R.id.cer_car_xsz:
			key = "xsz";
			setUserImage();
			break;
		case R.id.cer_car_leixing:
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setItems(car_type, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The list items are car_type itself, so which indexes it directly, e.g. 1
					// picks the second type.
					leixing.setText(car_type[which]);
				}

			}).create();
			dialog.show();
			break;
		case R.id.cer_car_ib:
			// Once authentication is 1, submit is refused before flag is touched.
			if (user.getAuthentication() == 1) {
				DialogUtils.showLongToast(UserCarInfo.this, "您的认证已通过,无法修改！");
				return;
			}
			et_mobile = phone.getText().toString();
			et_cpm = car_num.getText().toString();
			et_car_type = leixing.getText().toString();
			et_car_length = car_length.getText().toString();
			et_weight = weight.getText().toString();
			// flag counts presses, and only the press that makes it 1 starts a request. Every
			// refused input sets it back to 0; a repeated press takes back its own count, so only
			// the reply (handler message 0) frees the button.
			flag++;
			if(flag==1){
				// Only the phone field must be non-empty; length and weight still have to pass the
				// number check.
				if (!et_mobile.equals("")) {
					
					// An image counts if the server already has it (non-null on user) or it was
					// uploaded this session; any one of the three missing blocks submit.
					if (user.getXsz()==null && bo_xsz==false
							|| user.getCtz()==null && bo_ctz==false
							|| user.getCsz()==null && bo_csz==false) {
						bo=false;
					}
					if(bo){
						if(NumYzUtils.isNum(et_car_length)&&NumYzUtils.isNum(et_weight)){
							new Thread() {
								public void run() {
									// Stored in u before message 0, which the handler reads.
									u = GetJsonData.CarInfoUpdate(userid, et_weight, et_cpm,
											et_car_length, et_car_type,et_mobile);
									handler.sendEmptyMessage(0);
								};
							}.start();
						}else{
							flag=0;
							DialogUtils.showLongToast(this, "车长与车载量应为数字！");
						}
					}else{
						flag=0;
						DialogUtils.showLongToast(UserCarInfo.this,
								"请先上传您的图片信息！");
					}
				} else {
					flag=0;
					DialogUtils.showLongToast(UserCarInfo.this,
							"请完善您的信息！");
				}
			}else{
				flag--;
				DialogUtils.showShortToast(this,"请不要重复提交！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Latest upload result, written by the upload thread and read in handler case 2.
	 */
	private int code;
	/**
	 * Set only after a 200 upload reply and false on each launch, so a new screen relies on the
	 * image URLs in user.
	 */
	private boolean bo_xsz=false ,bo_ctz=false,bo_csz=false;
	private int flag;
	private UserInfo user;
	private SharedData sd;
	private SharedPreferences sp;
	@ViewInject(R.id.cer_car_phone)
	private EditText phone;

	@ViewInject(R.id.cer_car_leixing)
	private TextView leixing;
	@ViewInject(R.id.cer_car_num)
	private EditText car_num;
	@ViewInject(R.id.cer_car_length)
	private EditText car_length;
	@ViewInject(R.id.cer_car_weight)
	private TextView weight;
	private String[] car_type = { "全挂车", "牵引车", "单车（自卸货车)" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_carinfo);
		// Must run before init, which calls setText on injected views.
		ViewUtils.inject(this);
		init();
		// Dismissed only when message 1 arrives.
		pd = new ProgressDialog(this);
		pd.show();
		getuserinfo();
	}

	private void getuserinfo() {
		new Thread() {
			public void run() {
				// Uses the id of the user read in init, then replaces user with the fetched
				// object.
				user = GetJsonData.getUserinfo(user.getUserid());
				handler.sendEmptyMessage(1);
			};
		}.start();
	}

	private void SetView() {
		BitmapUtils bitmapUtils = new BitmapUtils(UserCarInfo.this);
		DialogUtils.showLongToast(UserCarInfo.this, "status："
				+ user.getStatus() + "//getAuthentication:"
				+ user.getAuthentication());
		// Only non-null URLs are loaded, so a slot with no stored image keeps its layout drawable.
		if (user.getXsz() != null)
			bitmapUtils.display(xsz, user.getXsz());
		if (user.getCsz() != null)
			bitmapUtils.display(csz, user.getCsz());
		if (user.getCtz() != null)
			bitmapUtils.display(ctz, user.getCtz());
		phone.setText(user.getCar_mobile());
		leixing.setText(user.getCar_type());
		car_num.setText(user.getCardnum());
		car_length.setText(user.getCar_length());
		weight.setText(user.getWeight());
		// Authentication 1 locks every field and picture slot; 0 and 3 only prompt and leave the
		// form editable; other values change nothing.
		if (user.getAuthentication() == 1) {
			phone.setEnabled(false);
			car_num.setEnabled(false);
			car_length.setEnabled(false);
			weight.setEnabled(false);
			phone.setEnabled(false);
			leixing.setClickable(false);
			csz.setClickable(false);
			xsz.setClickable(false);
			ctz.setClickable(false);
		} else if (user.getAuthentication() == 0) {
			DialogUtils.showLongToast(this, "请先进行车主认证！");
		} else if (user.getAuthentication() == 3) {
			DialogUtils.showLongToast(this, "您的认证未通过，请重新进行认证！");
		}
	}

	private void init() {
		sd = new SharedData(this);
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		// The locally stored user supplies userid for uploads and the id for the fetch in
		// getuserinfo.
		user = sd.getUserData();
		userid = user.getUserid();
		text_title.setText("车辆信息");
		bt.setVisibility(View.VISIBLE);
		etc = new EditTextClick(phone);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results from any step are ignored, so backing out of camera, gallery or crop
		// changes nothing.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// Gallery and camera results both go to the crop step, which returns under
			// RESULT_REQUEST_CODE.
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// The camera wrote to file, passed as EXTRA_OUTPUT in click, so the crop reads
					// that file rather than the returned intent.
					startPhotoZoom(Uri.fromFile(file));
				} else {
					Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_REQUEST_CODE:

				if (data != null) {
					DateFormat df = new DateFormat();
					// Name from the current date and time to the second, so crops within one
					// second share a name.
					imagename = df.format("yyyyMMdd_hhmmss",
							Calendar.getInstance(Locale.CHINA))
							+ ".jpg";
					String filepath = "/mnt/sdcard/mtkc/";
					// keepImage sets image to the full path that the thread below and handler case
					// 2 both read.
					keepImage(data, filepath);
					System.out.println("图片：" + image);
					final File f = new File(image);
					new Thread() {
						public void run() {
							code = GetJsonData.sendIcon(userid, f,
									key);
							Message msg = Message.obtain();
							msg.obj = data;
							msg.what = 2;
							handler.sendMessage(msg);
						}
					}.start();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 上传的图片名称
	private String key, image, imagename;

	/**
	 * Takes the bitmap the crop returned under the "data" extra (return-data is true in
	 * startPhotoZoom), makes only the last directory level, and writes a JPEG at quality 100.
	 * Errors are printed, not thrown, so image is set even if writing failed.
	 */
	private void keepImage(Intent data, String dirpath) {
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		// 在sdcard中保存该张图片
		FileOutputStream out = null;
		// 建立路径
		File dirFile = new File(dirpath);
		dirFile.mkdir();
		image = dirpath + imagename;
		try {
			out = new FileOutputStream(image);
			// bitmap压缩成jpeg
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private EditTextClick etc;
	private static final int IMAGE_REQUEST_CODE = 0;// 从图库
	private static final int CAMERA_REQUEST_CODE = 1;// 拍照
	private static final int RESULT_REQUEST_CODE = 2;// 裁剪
	/**
	 * The name is fixed when the activity is built, so each camera shot in one session writes the
	 * same file.
	 */
	File file = new File("/mnt/sdcard/mtkc/photo/", getPhotoNmae());

	/*
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 1:1 square scaled to 170 by 170, returned inside the result
		// intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 170);
		intent.putExtra("outputY", 170);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	// 获取图片名称
	private String getPhotoNmae() {
		// 用于存储是拍的照片一获取系统照片的名称
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, giving IMG_ then date and 24-hour time, then .jpg.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private void setUserImage() {
		// Kept in a field so click and handler case 2 can dismiss it.
		dialog = new CertificationDialog(this);
		dialog.show();
	}

	/**
	 * Handles the certificate dialog's buttons: camera, gallery and cancel.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.paizhao:

			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			Environment.getExternalStorageState();
			file.getParentFile().mkdirs();// 照片目录不在时先建好，相机才能写入
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(file));
			// Handled under CAMERA_REQUEST_CODE in onActivityResult.
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			break;
		case R.id.tuku:
			Intent intentFromGallery = new Intent();
			intentFromGallery.setType("image/*");// 允许操作系统类型图片类型
			intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);// 动作
			startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			break;
		case R.id.dialog_esc:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

}
