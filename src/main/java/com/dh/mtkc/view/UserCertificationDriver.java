/*
 * Shows a driver's profile for certification and lets the driver upload a face photo and a "jsz"
 * image and submit their real name. onCreate loads the cached user from SharedData, then fetches
 * fresh user info on a background thread; the handler fills the views when that arrives. Tapping
 * an image button records the target in key and opens a CertificationDialog; camera or gallery
 * results go through onActivityResult into a crop request, and the cropped bitmap is saved and
 * uploaded on a thread. Each background thread posts a message whose what (0 name submit, 1 user
 * loaded, 2 upload done) picks the handler branch that updates the UI.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class UserCertificationDriver extends Activity {

	@ViewInject(R.id.cer_per_phone)
	private TextView mobile;
	@ViewInject(R.id.cer_per_name)
	private EditText name;
	@ViewInject(R.id.cer_per_jsz)
	private ImageButton jsz;
	@ViewInject(R.id.cer_per_face)
	private ImageButton photo;
	@ViewInject(R.id.cer_per_ib)
	private ImageButton ib;
	@ViewInject(R.id.bt)
	private Button bt;
	@ViewInject(R.id.button_backward)
	private RelativeLayout back;
	@ViewInject(R.id.cer_per_point)
	private TextView point;
	@ViewInject(R.id.text_title)
	private TextView text_title;
	EditTextClick etc;
	private int set_id;

	/**
	 * Request codes that onActivityResult uses to tell gallery, camera and crop results apart.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private ProgressDialog pd;
	private UserInfo user;

	private String type;
	private UserInfo u;
	private int userid;
	private int code;
	private String key;
	/**
	 * Camera output file, named once when the activity instance is built ("IMG_" plus a 24-hour
	 * date-time stamp and ".jpg"), so every capture in this instance writes to the same path.
	 */
	File file = new File("/mnt/sdcard/mtkc/photo/", getPhotoNmae());
	private String image;
	private String imagename;
	private CertificationDialog dialog;
	private String et_name;
	private SharedData sd;
	private SharedPreferences sp;

	@OnClick({ R.id.button_backward, R.id.cer_per_face, R.id.cer_per_name, R.id.cer_per_ib, R.id.cer_per_jsz })
	public void myclick(View view) {
		switch (view.getId()) {
		case R.id.cer_per_face:
			// key must be set before the dialog opens, because the upload thread and handler
			// branch 2 read it later to decide which image to send and show.
			key = "face";
			setUserImage();
			break;
		case R.id.cer_per_jsz:
			key = "jsz";
			setUserImage();
			break;
		case R.id.cer_per_ib:
			// An authentication value of 1 means approved, so edits are refused here as well as by
			// the views disabled in SetView.
			if (user.getAuthentication()==1) {
				DialogUtils.showLongToast(this,"您的认证已通过,无法修改！");
				break;
			}
			et_name = name.getText().toString();
			// flag guards against double submits: the first tap takes it from 0 to 1 and sends; a
			// second tap before the reply takes it to 2 and only shows a toast. It goes back to 0
			// on a validation failure or when handler branch 0 receives the reply.
			flag++;
			if(flag==1){
				if (et_name.length() != 0) {
					// Requires a face image (on the server or uploaded this session) and either a
					// card picture, a "jsz" uploaded this session, or a non-null getYyzz().
					if ((user.getFace() != null || bo_face)
							&& (user.getCardpic() != null || bo_card || user.getYyzz() != null)) {
						new Thread() {

							@Override
							public void run() {

								// The name is sent as a query fragment appended to the request;
								// the reply lands in u for handler branch 0.
								u = GetJsonData.UserInfoUpdate(userid,
										"&truename=" + et_name);

								handler.sendEmptyMessage(0);
							}

						}.start();
					} else {
						flag=0;
						DialogUtils.showLongToast(this,"请先上传您的图片信息！");
					}
				} else {
					flag=0;
					DialogUtils.showLongToast(this,"请完善您的信息！");
				}
			}else{
				DialogUtils.showShortToast(this,"请不要重复提交！");
			}
			break;
		case R.id.button_backward:
			finish();
			break;
		}
	}
private int flag;
	/**
	 * Runs on the main thread, so the background threads hand their results to it through fields
	 * (u, user, code) before posting a message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				flag=0;
				
				System.out.println("返回码：" + user.getCode());
				// A 200 reply shows the server's own message; any other code shows a fixed
				// duplicate-information warning.
				if (u.getCode() == 200) {
					DialogUtils.showLongToast(UserCertificationDriver.this,u.getMsg());
				} else {
					DialogUtils.showLongToast(UserCertificationDriver.this,"请勿上传重复信息，操作无效！");
				}
				break;
			case 1:
				// Closes the progress dialog opened in onCreate once the fresh user info has
				// arrived.
				pd.dismiss();
				SetView();
				break;
			case 2:
				// The image dialog stays open through the camera, crop and upload steps and is
				// closed here when the upload reply comes in.
				dialog.dismiss();
				// code is written by the upload thread before it posts. A 200 marks the matching
				// image as uploaded, which satisfies the submit check in myclick, and shows the
				// locally saved file.
				if (code == 200) {
					if (key == "face") {
						bo_face = true;
						photo.setImageBitmap(BitmapFactory.decodeFile(image));
					} else if (key == "jsz") {
						bo_card = true;
						jsz.setImageBitmap(BitmapFactory.decodeFile(image));
					}
					Toast.makeText(UserCertificationDriver.this, "您的图片上传成功",
							Toast.LENGTH_LONG).show();
				} else if (code == 101) {
					Toast.makeText(UserCertificationDriver.this, "请勿上传相同图片，操作无效！",
							Toast.LENGTH_LONG).show();
				} else if (code == 102) {
					Toast.makeText(UserCertificationDriver.this, "您的图片设置失败",
							Toast.LENGTH_LONG).show();
				} else if (code == 103) {
					Toast.makeText(UserCertificationDriver.this, "用户不存在",
							Toast.LENGTH_LONG).show();
				}
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_perinfo);
		// Injection must come before init, which writes to text_title, bt and name.
		ViewUtils.inject(this);
		init();
		pd = new ProgressDialog(this);
		pd.show();
		getuserinfo();
	}

	private void getuserinfo() {

		new Thread() {

			@Override
			public void run() {
				// Needs the user cached by init for its id; the server copy then replaces it for
				// SetView.
				user = GetJsonData.getUserinfo(user.getUserid());
				handler.sendEmptyMessage(1);
			}

		}.start();

	}

	private boolean bo_face=false;
	private boolean bo_card=false;

	/**
	 * Displays the server images and text fields, then acts on the authentication state: 1 locks
	 * the name and image controls, 0 asks for certification, and 3 asks the driver to certify
	 * again.
	 */
	private void SetView() {

		BitmapUtils bitmapUtils = new BitmapUtils(this);
		if (user.getFace()!=null) {
			bitmapUtils.display(photo, user.getFace());
		}
		if (user.getJsz()!=null) {
			bitmapUtils.display(jsz, user.getJsz());
		}
		name.setText(user.getTruename());
		mobile.setText(user.getMobile());

		point.setText(user.getPoint());
		if (user.getAuthentication() == 1) {
			name.setEnabled(false);
			photo.setClickable(false);
			jsz.setClickable(false);
		} else if (user.getAuthentication() == 0) {
			DialogUtils.showLongToast(this,"请先进行司机认证！");
		} else if (user.getAuthentication() == 3) {
			DialogUtils.showLongToast(this,"您的认证未通过，请重新进行认证！");
		}

	}

	private void init() {
		sd = new SharedData(this);
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		// The cached user supplies the id used by every later fetch, upload and name update.
		user = sd.getUserData();
		userid = user.getUserid();

		text_title.setText("个人信息");
		bt.setVisibility(View.VISIBLE);
		etc = new EditTextClick(name);
		type = user.getType();
		System.out.println("type:" + type + "userid:" + userid + "user:" + user);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop step does nothing. Gallery and camera results both
		// go to the crop step, and the crop result is saved and uploaded.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// The camera wrote to file through EXTRA_OUTPUT, so the crop uses that path,
					// not the returned intent.
					startPhotoZoom(Uri.fromFile(file));
				} else {
					Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					DateFormat df = new DateFormat();
					// The timestamp name keeps each saved crop separate under /mnt/sdcard/mtkc/.
					imagename = df.format("yyyyMMdd_hhmmss",
							Calendar.getInstance(Locale.CHINA)) + ".jpg";
					String path = "/mnt/sdcard/mtkc/";
					// keepImage sets image, which the next lines read to build the upload file.
					keepImage(data, path);
					System.out.println("图片："+image);
					final File imageFile = new File(image);
					new Thread() {

						@Override
						public void run() {
							code = GetJsonData
									.sendIcon(userid, imageFile, key);
							Message msg = Message.obtain();
							msg.obj = data;
							msg.what = 2;
							handler.sendMessage(msg);
						}

					}.start();

				}

				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Takes the bitmap from the "data" extra that the crop returns because return-data was
	 * requested. It creates only the last directory level, writes a quality-100 JPEG to path +
	 * imagename, and sets image even if writing fails.
	 */
	private void keepImage(Intent data, String path) {
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		FileOutputStream outStream = null;
		File dirs = new File(path);
		dirs.mkdir();
		image = path + imagename;

		try {
			outStream = new FileOutputStream(image);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// the stream stays null when the file could not be opened
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 裁剪照片
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		// Asks for a square 1:1 crop scaled to 170×170, returned as a bitmap in the result intent;
		// it comes back as RESULT_REQUEST_CODE.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 170);
		intent.putExtra("outputY", 170);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * Called from the file field initializer, so the name is fixed when the activity object is
	 * created.
	 */
	private String getPhotoNmae() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private void setUserImage() {
		dialog = new CertificationDialog(this);
		dialog.show();

	}

	/**
	 * Handles the camera, gallery and dismiss buttons by id. The camera writes a full image to
	 * file, and the gallery uses ACTION_GET_CONTENT filtered to images.
	 */
	public void click(View view) {
		switch (view.getId()) {
		case R.id.paizhao:
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			Environment.getExternalStorageState();
			// The photo directory is created first so the camera can write into it.
			file.getParentFile().mkdirs();// 照片目录不在时先建好，相机才能写入
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(file));
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);

			break;
		case R.id.tuku:// 相册
			Intent intentFromGallery = new Intent();
			intentFromGallery.setType("image/*"); // 设置文件类型
			intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			break;
		case R.id.dialog_esc:
			dialog.dismiss();
			break;
		}
	}
}
