/*
 * A shipper verification screen that shows the user's profile, lets them pick and crop an avatar,
 * business licence or ID card image, and submit a real name. onCreate fills views from the cached
 * SharedData user, shows a progress dialog, and fetches fresh user info on a worker thread. Each
 * network result returns to the UI thread through the handler by message code: 1 for the loaded
 * profile, 2 for an image upload, 0 for the name submission. Image picking runs myclick (sets key
 * and opens the dialog), then click (gallery or camera), then onActivityResult (crop, then save
 * and upload). The flag field and the bo_ booleans carry state between the click handlers and the
 * handler.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class UserCertificationComper extends Activity {
	@ViewInject(R.id.button_backward)
	private RelativeLayout back;
	
	@ViewInject(R.id.text_title)
	private TextView text_title;
	
	@ViewInject(R.id.bt)
	private Button bt;
	
	/**
	 * 用户头像选择
	 * 营业执照
	 * 身份证
	 */
	@OnClick({R.id.button_backward, R.id.cer_comper_image, R.id.cer_comper_card, R.id.cer_comper_name, R.id.cer_comper_ib, R.id.cer_comper_yzzz})
	public void myclick(View v){
		switch (v.getId()){
			case R.id.button_backward:
				finish();
				break;		
			case R.id.cer_comper_image:
				DialogUtils.showLongToast(this, "头像");
				// key is sent to sendIcon as the image field name, and handler case 2 reads it to
				// choose which button shows the uploaded picture.
				key="face";
				setUserImage();
				break;
			case R.id.cer_comper_yzzz:
				DialogUtils.showLongToast(this,"营业执照");
				key="yyzz";
				setUserImage();
				break;
			case R.id.cer_comper_card:
				key="cardpic";
				DialogUtils.showLongToast(this, "身份证");
				setUserImage();
				break;
			case R.id.cer_comper_ib:
				// SetView also disables the name field and the image buttons when authentication
				// is 1.
				if (user.getAuthentication() == 1){   //认证后不允许再修改用户信息
					DialogUtils.showLongToast(this, "您的认证已通过,无法修改！");
					return;
				}else{
					et_name=name.getText().toString();
					// flag guards against double submission. The first tap makes it 1 and starts
					// the request. A second tap before handler case 0 resets it makes it 2 and
					// only shows the repeat warning.
					flag++;
					if (flag == 1) {
						if (et_name.length()!=0) {      //真实姓名	
							 
							// Submission is refused when there is no avatar on the server and none
							// uploaded this session, or when there is no ID card on the server,
							// none uploaded this session, and no licence on the server. flag is
							// reset so the user can retry.
							if ((user.getFace()==null&&!bo_face)||(user.getCardpic()==null&&!bo_card&&user.getYyzz()==null)) {
								flag=0;
								DialogUtils.showLongToast(this, "请先上传您的图片信息！");
								break;
								
							}else {
								// The network call runs off the main thread. Its result is stored
								// in updatedUser and handled by message 0.
								new Thread() {
									public void run() {
										updatedUser = GetJsonData.UserInfoUpdate(
												userid, 
												"&truename=" + et_name);
										handler.sendEmptyMessage(0);
									}
								}.start();
							}					
						} else{
							flag=0;
							DialogUtils.showLongToast(this, "请完善您的信息！");
						}					
					} else{
						DialogUtils.showShortToast(this, "请不要重复提交！");
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 用户头像选择
	 * 营业执照
	 * 身份证
	 */
	@ViewInject(R.id.cer_comper_image)
	private ImageButton photo;
	@ViewInject(R.id.cer_comper_yzzz)
	private ImageButton yyzz;
	@ViewInject(R.id.cer_comper_card)
	private ImageButton card;
	@ViewInject(R.id.cer_comper_ib)
	private ImageButton ib;
	
	/**
	 * 用户信息
	 */	
	@ViewInject(R.id.cer_comper_name)
	private EditText name;
	@ViewInject(R.id.cer_comper_phone)
	private TextView mobile;
	@ViewInject(R.id.cer_comper_point)
	private TextView point;
	private String et_name;
	
	/**
	 * 个人信息
	 */
	private String type;
	/**
	 * code holds the result code of the last image upload, which handler case 2 reads.
	 */
	private int userid,set_id,code;
	EditTextClick etc;
	private UserInfo user;
	private UserInfo updatedUser;
	/**
	 * 弹出对话框
	 */
	private CertificationDialog dialog;
	/**
	  * 存放sharedpreferences里的信息
	  */
	 private SharedPreferences sp;
	 private ProgressDialog pd;
	 /**
	  * These request codes tie each activity started here to its branch in onActivityResult.
	  */
	 private final static int IMAGE_REQUEST_CODE = 0;
	 private final static int CAMERA_REQUEST_CODE = 1;
	 private final static int RESULT_REQUEST_CODE = 2;
	 private String key;
	
	private SharedData sd;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_certification_comper);
		ViewUtils.inject(this);
		init();
		pd = new ProgressDialog(this);
		pd.show();
		getuserinfo();
	}
		
	private void getuserinfo() {
		new Thread() {
			public void run() {
				// This relies on init having already loaded the cached user. onCreate calls init
				// before getuserinfo.
				user = GetJsonData.getUserinfo(user.getUserid());
				// Message 1 dismisses the progress dialog and fills the views via SetView.
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	private void SetView() {
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		if (user.getFace() != null) {
			bitmapUtils.display(photo, user.getFace());
		}
		if (user.getCardpic() != null) {
			bitmapUtils.display(card, user.getCardpic());
		}
		if (user.getYyzz()!=null) {
			bitmapUtils.display(yyzz, user.getYyzz());
		}
		name.setText(user.getTruename());
		mobile.setText(user.getMobile());
		point.setText(user.getPoint());	
		// Authentication 1 locks all inputs, and 0 and 3 only show a toast. Any other value
		// changes nothing.
		if (user.getAuthentication() == 1) {
			name.setEnabled(false);
			photo.setClickable(false);
			card.setClickable(false);
			yyzz.setClickable(false);
			
		} else if (user.getAuthentication() == 0) {
			DialogUtils.showLongToast(this, "请先进行货主认证！");
		} else if (user.getAuthentication() == 3) {
			DialogUtils.showLongToast(this, "您的认证未通过，请重新进行认证！");
		}		
	}

	private void init() {
		sd=new SharedData(this);
		sp=getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		user=sd.getUserData();
		userid=user.getUserid();
		
		text_title.setText(R.string.user_shipper_certification);
		bt.setVisibility(View.VISIBLE);
		etc = new EditTextClick(name);
		type=user.getType();
		System.out.println("type:"+type+"userid:"+userid+"user:"+user);
	}
	  @Override  
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	        // A cancelled result skips every branch.
	        if (resultCode != RESULT_CANCELED) {  
	        switch (requestCode) {  
	        case IMAGE_REQUEST_CODE:  
	            startPhotoZoom(data.getData());  
	            break;
	        case CAMERA_REQUEST_CODE:  
	            // The camera wrote its photo into file through EXTRA_OUTPUT, so the crop reads
	            // that file instead of the returned intent.
	            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
	            	startPhotoZoom(Uri.fromFile(file));  
	            } else {  
	                Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();  
	            }  
	            break; 
	        case RESULT_REQUEST_CODE:  
	        	if (data != null) {  
	        		DateFormat df=new DateFormat();
	        		// The name comes from the current time; hh is the 12-hour clock hour.
	        		imagename=df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+".jpg";            
	        		String path="/mnt/sdcard/mtkc/";
	        		// keepImage sets image to path plus imagename, so it must run before image is
	        		// used to build the upload file.
	        		keepImage(data, path);
	        		System.out.println("图片："+image);
	        		final File f = new File(image);
	        		new Thread() {
						public void run() {
							code = GetJsonData.sendIcon(userid, f, key);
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
	  
	  private void keepImage(Intent data,String path) {
	        // startPhotoZoom asks for return-data, so the cropped bitmap arrives in the extras
	        // under "data".
	        Bitmap bitmap = (Bitmap)data.getExtras().get("data");
	        FileOutputStream out = null;
	        File newFile=new File(path);
	        // mkdir creates only the last directory level of path.
	        newFile.mkdir();
	        image=path+imagename;
	        try {
	            out = new FileOutputStream(image);
	            // The bitmap is written as a JPEG at quality 100.
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);           
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            // The stream is flushed and closed in finally even if compress threw.
	            if (out != null) {
	                try {
	                    out.flush();
	                    out.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }	

	  /**
	   * 裁剪图片
	   */
	  public void startPhotoZoom(Uri uri) {  
	        Intent intent = new Intent("com.android.camera.action.CROP");  
	        intent.setDataAndType(uri, "image/*");  
	        // crop为true是设置在开启的intent中设置显示的view可以剪裁  
	        intent.putExtra("crop", "true");  
	        // aspectX aspectY 是宽高的比例  
	        intent.putExtra("aspectX", 1);  
	        // An aspect ratio of 1 to 1 gives a square crop frame.
	        intent.putExtra("aspectY", 1);  
	        // outputX outputY 是裁剪图片宽高  
	        intent.putExtra("outputX", 170);  
	        // The crop output is scaled to 170 by 170 pixels.
	        intent.putExtra("outputY", 170);  
	        intent.putExtra("return-data", true);  
	        // The cropped result comes back under RESULT_REQUEST_CODE.
	        startActivityForResult(intent, RESULT_REQUEST_CODE);  
	    }  
	  
	   private String getPhotoNmae() {
		   Date date = new Date(System.currentTimeMillis());  
		   // The quoted IMG is a literal prefix, followed by an underscore, the date and the
		   // 24-hour time.
		   SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");  
		   return dateFormat.format(date) + ".jpg";
	   }
	  /**
	   * 弹出对话框
	   */
	private void setUserImage() {
		// A new dialog is built on every pick. click dismisses it for dialog_esc, and handler case
		// 2 dismisses it after an upload.
		dialog = new CertificationDialog(this);
		dialog.show();
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.tuku:
			Intent intentFromGallery = new Intent();  
            intentFromGallery.setType("image/*"); // 设置文件类型
            // GET_CONTENT with the image type lets the user pick an image from any app that offers
            // one. The returned Uri goes straight to the crop.
            intentFromGallery.setAction("android.intent.action.GET_CONTENT");  
            startActivityForResult(intentFromGallery,IMAGE_REQUEST_CODE);
			break;
		case R.id.paizhao:			
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        Environment.getExternalStorageState();  
	        file.getParentFile().mkdirs();// 照片目录不在时先建好，相机才能写入
	        // The camera stores the full photo at file instead of returning a thumbnail.
	        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));  
	        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			break;
		case R.id.dialog_esc:
			dialog.dismiss();
			break;
		default:
			break;
		}	
	}
	
	private String image;
	private String imagename;
	/**
	 * The name is computed once when the activity is constructed, so every camera shot in this
	 * instance uses the same path.
	 */
	File file = new File("/mnt/sdcard/mtkc/photo/", getPhotoNmae());
	private boolean bo_face=false,bo_card=false;
	
	/**
	 * The handler is created with the activity on the main thread, so handleMessage can touch
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Clearing flag allows the next name submission whatever the result.
				flag=0;
				System.out.println("返回码："+user.getCode());
				if (updatedUser.getCode() == 200) {
					DialogUtils.showLongToast(UserCertificationComper.this, updatedUser.getMsg());
				}else {
					DialogUtils.showLongToast(UserCertificationComper.this, "请勿上传重复信息，操作无效！");
				}				
				break;
			case 1:
				pd.dismiss();
				SetView();		
				break;
			case 2:
				dialog.dismiss();
				// Codes 200, 101, 102 and 103 each have their own toast. Any other code shows
				// nothing.
				if (code==200) {
					// On success, key selects which button shows the saved file decoded from image
					// and which session flag is set.
					if (key=="face") {
						bo_face=true;
						photo.setImageBitmap(BitmapFactory.decodeFile(image));
					}else if (key=="cardpic") {
						bo_card=true;
						card.setImageBitmap(BitmapFactory.decodeFile(image));
					}else if (key=="yyzz") {
						bo_card=true;
						yyzz.setImageBitmap(BitmapFactory.decodeFile(image));
					}
					Toast.makeText(UserCertificationComper.this, "您的头像上传成功", Toast.LENGTH_LONG).show();
				}else if (code==101) {
					Toast.makeText(UserCertificationComper.this, "请勿上传相同图片，操作无效！", Toast.LENGTH_LONG).show();
				}else if (code==102) {
					Toast.makeText(UserCertificationComper.this, "您的头像设置失败", Toast.LENGTH_LONG).show();
				}else if (code==103) {
					Toast.makeText(UserCertificationComper.this, "用户不存在", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	/**
	 * flag is 0 when idle. myclick and handler case 0 read and update it as described above.
	 */
	private int flag;
}
