/*
 * Shows the signed-in user's profile from AppConfig values and lets the user replace the avatar or
 * change the mobile number. Avatar replacement runs through a choice dialog, then camera or album
 * through PhotoPicker, then cropping. Each step returns in onActivityResult, which finally hands
 * the cropped file to uploadHeadImage. After a successful upload the cached avatar file and the
 * image cache are cleared so the same avatar URL is fetched again.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.ViewUtils;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.FileUtil;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.ImageUtil;
import xfj.gxcf.com.xfj.util.PhotoPicker;
import xfj.gxcf.com.xfj.util.PreferenceUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;

public class PersonalInformationActivity extends BaseActivity {

    /**
     * Avatar view, loaded from the server avatar URL for AppConfig.userId and reloaded after a new
     * upload.
     */
    ImageView headImageView;
    /**
     * Camera/album choice dialog, rebuilt on each tap of replaceHeadImg.
     */
    Dialog dialog;
    View cameraView, albumView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_personal_information;
    }

    @Override
    public String getTitleText() {
        return "个人信息";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        headImageView = (ImageView) findViewById(R.id.headimg);
        // The avatar URL depends only on baseUrl and userId, so a changed avatar shows only after
        // its caches are cleared.
        String headUrl = AppConfig.baseUrl + "/getAvatarByUserId?userid=" + AppConfig.userId;
        ImageUtil.displayImage(headImageView, headUrl);
        ViewUtils.setText(this, R.id.name, AppConfig.userName);
        ViewUtils.setText(this, R.id.depatname, AppConfig.deptName);
        ViewUtils.setText(this, R.id.userrole, getRoleName(AppConfig.userRole));
        ViewUtils.setText(this, R.id.userid, AppConfig.userAccount);
        ViewUtils.setText(this, R.id.phone, AppConfig.mobile);
    }

    /**
     * Maps role codes to labels; any other code gives an empty label.
     */
    String getRoleName(String roleCode) {
        if (roleCode.equals("1000"))
            return "辅警";
        else if (roleCode.equals("9999"))
            return "系统管理员";
        else if (roleCode.equals("8888"))
            return "市局";
        else if (roleCode.equals("1001"))
            return "派出所";
        else if (roleCode.equals("1002"))
            return "区级";
        return "";
    }


    /**
     * Sends the file contents read from path under photoBase64, with the user's id and account, to
     * updUserPhoto. An empty path reports failure without a request.
     */
    void uploadHeadImage(String path) {
        if (ViewUtils.isEmpty(path)) {
            ToastUtils.showToast(this, "修改头像失败，请重试");
            return;
        }
        HashMap paras = new HashMap();
        paras.put("userId", AppConfig.userId);
        paras.put("userAccount", AppConfig.userAccount);
        paras.put("photoBase64", ImageUtil.readFileToString(path));
        HttpUtil.postData(paras, "updUserPhoto", new DownloadHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String event) {
                // The body "fail" is the only failure; any other body is stored as the new
                // headImage value in AppConfig and in preferences.
                if (event.equals("fail")) {
                    ToastUtils.showToast(PersonalInformationActivity.this, "修改头像失败");

                } else{
                    ToastUtils.showToast(PersonalInformationActivity.this, "修改头像成功");
                    AppConfig.headImage = event;
                    PreferenceUtil.putValue(PersonalInformationActivity.this, "headImage", event);
                    // The cached copy is named by the avatar URL's hashCode; deleting it and
                    // clearing the image cache forces a fresh download of the unchanged URL.
                    File file = new File("/sdcard/csgxcf/police/img/" + (AppConfig.baseUrl + "/getAvatarByUserId?userid=" + AppConfig.userId).hashCode());
                    if (file.exists()) {
                        file.delete();
                    }
                    ImageUtil.clearImageCache();
                    ImageUtil.displayImage(headImageView, AppConfig.baseUrl + "/getAvatarByUserId?userid=" + AppConfig.userId);
                }
            }

            @Override
            public void onFailure(String event) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_info:
                Intent in = new Intent(view.getContext(), DetailInfoActivity.class);
                startActivity(in);
                break;
            case R.id.headimg:
                // The enlarged view opens only when a headImage value is known.
                if (!ViewUtils.isEmpty(AppConfig.headImage)) {
                    String imgPath = AppConfig.baseUrl + "/getAvatarByUserId?userid=" + AppConfig.userId;
                    ImageUtil.showBigImage(imgPath, this);
                }
                break;
            case R.id.replaceHeadImg:
                // The option listeners cancel the dialog before starting the picker, whose result
                // comes back in onActivityResult.
                dialog = new Dialog(this, R.style.MyDialogStyle);
                dialog.setContentView(R.layout.item_picture_choice);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                cameraView = dialog.getWindow().findViewById(R.id.tv_xiangji);
                albumView = dialog.getWindow().findViewById(R.id.tv_xiangce);

                cameraView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        PhotoPicker.openCamera(PersonalInformationActivity.this);
                    }
                });
                albumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        PhotoPicker.openAlbum(PersonalInformationActivity.this);
                    }
                });
                break;

            case R.id.phone_btn:
                // Input dialog for the new number; an entry that is not exactly 11 characters is
                // rejected before any request.
                DialogHelper.showInputDialog(this,"修改手机号",new int[]{2},null, new ActionHandler() {
                    @Override
                    public void onResult(Object obj) {
                        final String phone = "" + obj;
                        if(phone.length()!=11){
                            ToastUtils.showToast(PersonalInformationActivity.this,"请填写正确的手机号");
                            return;
                        }
                        HashMap paras = new HashMap();
                        paras.put("userId", AppConfig.userId);
                        paras.put("mobile", phone);
                        HttpUtil.postData(paras, "updUserInfo", new DownloadHandler() {
                            @Override
                            public void onStart() {
                                DialogHelper.showLoading(PersonalInformationActivity.this);
                            }
                            @Override
                            public void onSuccess(String event) {
                                // Only "success" updates AppConfig.mobile and the shown number;
                                // the loading dialog is hidden in either case.
                                if ("success".equals(event)) {
                                    ToastUtils.showToast(PersonalInformationActivity.this, "修改成功");
                                    AppConfig.mobile = phone;
                                    ViewUtils.setText(PersonalInformationActivity.this, R.id.phone,phone);
                                } else{
                                    ToastUtils.showToast(PersonalInformationActivity.this, "修改失败 ");
                                }
                                DialogHelper.hideLoading();
                            }
                            @Override
                            public void onFailure(String event) {
                                ToastUtils.showToast(PersonalInformationActivity.this, event);
                                DialogHelper.hideLoading();
                            }
                        });
                    }

                    @Override
                    public void onReset() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 returns from the album with the chosen image in data. 101 returns from the camera,
        // whose output path is held in PhotoPicker.cameraFile, once a photo was taken. 303
        // returns from cropping to the fixed cut.jpg path.
        if (requestCode == 202) {
            // Leaving the album without a choice returns no data and ends here with no message.
            if (data == null) {
                return;
            }
            String imgPath = FileUtil.getPathFromUri(this, data.getData());
            PhotoPicker.cropImage(imgPath, this);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            String imgPath = PhotoPicker.cameraFile.getPath();
            PhotoPicker.cropImage(imgPath, this);
        } else if (requestCode == 303) {
            // Upload needs both the cropped file on disk and a non-null result intent; otherwise a
            // failure toast is shown.
            if (new File("/sdcard/csgxcf/police/img/cut.jpg").exists() && data != null) {
                uploadHeadImage("/sdcard/csgxcf/police/img/cut.jpg");
            } else {
                ToastUtils.showToast(this, "修改图片失败");
            }
        }
    }

}
