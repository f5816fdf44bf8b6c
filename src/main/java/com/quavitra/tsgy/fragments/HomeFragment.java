/*
 * Home page that shows the latest location, today's date and weekday, and can toggle a camera
 * preview and save a picture of part of the page. Location values arrive through a local broadcast
 * that is registered on create and removed on destroy, and they are written into text views found
 * in initView. The camera follows the camera2 order: choose a back lens and a size, open the
 * device, then build a preview session in the open callback. Whether the preview is on is tracked
 * by textureView being non-null, and pausing always closes it. Screenshots are drawn on the main
 * thread and saved on a worker thread.
 */
package com.quavitra.tsgy.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.update.DateUtils;
import app.update.ImageSaver;
import app.update.NumberUtils;

import com.nlf.calendar.Lunar;

import com.quavitra.ads.utils.SystemUtil;
import com.quavitra.tsgy.LunarActivity;
import com.quavitra.tsgy.R;

import gps.service.LocationModel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import permission.PermissionChecker;
import permission.PermissionRequester;
import permission.PermissionResultCallback;

import camera.CameraSessionCallback;
import camera.ImageAvailableListener;
import camera.TextureListener;

/**
 * 首页：定位信息、日期、相机预览与截屏
 */
public class HomeFragment extends BaseFragment {

    public static final int DEFAULT_ORIENTATION = 0;

    public TextView tvAddress;
    public TextView tvLatitude;
    public TextView tvLongitude;
    public TextView tvAltitude;
    public TextView tvAccuracy;
    public TextView tvSpeed;
    public TextView tvPlace;

    public TextView tvDate;

    public ImageView placeIcon;
    public ImageView screenshotButton;
    public View captureView;//截屏对象
    public View loadingView;//加载控制

    /**
     * 更新日期
     */
    public final void updateDate(){
        // Runs only once initView has found the date view. The text is two date lines on Chinese
        // systems and one otherwise, followed by a line with the weekday.
        if(tvDate != null) {
            String text = "";
            Date now = new Date();
            //国内：公历 + 农历
            if (SystemUtil.isChina()) {
                String dateText = DateUtils.formatDate(now, "yyyy年MM月dd日");
                Lunar lunar = new Lunar(now);
                // Example: on a Chinese system the first line is the Gregorian date in year,
                // month, day form, and the second is the lunar month and day written in Chinese.
                text = dateText + "\n农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
            } else {
                text = DateUtils.formatDate(now, "yyyy-MM-dd");
            }
            text += "\n";

            //国内：中文星期
            String[] weekDays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            //国外：英文
            if (!SystemUtil.isChina()) {
                weekDays = new String[]{"Sun.", "Mon.", "Tue.", "Wed.", "Thur.", "Fri.", "Sat."};
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives an
            // index into arrays that start on Sunday; a Wednesday gives 4, which is index 3.
            int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayIndex < 0) dayIndex = 0;
            text += weekDays[dayIndex];
            tvDate.setText(text);
        }
    }

    static {
        SparseIntArray orientations = new SparseIntArray();
        orientations.append(Surface.ROTATION_0, 90);
        orientations.append(Surface.ROTATION_90, 0);
        orientations.append(Surface.ROTATION_180, 270);
        orientations.append(Surface.ROTATION_270, 180);
    }

    public TextureView textureView;//预览视图对象
    public ImageView previewImage;//预览照片
    public ImageReader imageReader;
    /**
     * Set by chooseCamera and used by openCamera, so a lens must be chosen before the camera is
     * opened.
     */
    public String cameraId;
    /**
     * JPEG output size picked to be nearest the view's area; it sizes the image reader.
     */
    public Size previewSize;
    public CameraDevice cameraDevice;
    public CameraCharacteristics cameraCharacteristics = null;
    /**
     * Clockwise turn from the sensor to the device, worked out each time a preview session is
     * built.
     */
    public int sensorRotation;


    public HomeFragment() {
        new Handler();
        new PlaceholderReceiver();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home,container, false);
    }

    /**
     * 1. 初始化地址、经纬度、海拔、精度等显示控件
     * 2. 设置相机与截屏按钮
     * 3. 获取当前日期
     */
    @Override
    public final void initView() {
        tvAddress = rootView.findViewById(R.id.address);
        tvSpeed = rootView.findViewById(R.id.speed);
        tvAltitude = rootView.findViewById(R.id.altitude);
        tvLongitude = rootView.findViewById(R.id.longitude);
        tvLatitude = rootView.findViewById(R.id.latitude);
        tvAccuracy = rootView.findViewById(R.id.accuracy);
        tvDate = rootView.findViewById(R.id.date);
        // Tapping the date opens the lunar calendar screen.
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(getActivity(), LunarActivity.class));
            }
        });
        tvPlace = rootView.findViewById(R.id.place);
        placeIcon = rootView.findViewById(R.id.place_icon);
        screenshotButton = rootView.findViewById(R.id.button_quick_screenshot);

        ImageView btnCamera = rootView.findViewById(R.id.button_quick_camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Without camera permission, the user is first asked through a dialog, and the
                // preview is toggled only after the request is granted.
                if(!PermissionRequester.hasPermission(activity, Manifest.permission.CAMERA)){
                    activity.showAlertDialog(R.string.camera_permission_title, R.string.camera_permission_message, R.string.camera_permission_ok, R.string.camera_permission_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            PermissionRequester requester = new PermissionRequester(activity);
                            // CAMERA is added only if the requester does not already list it, so
                            // it is never requested twice in one call.
                            if (!PermissionChecker.contains(requester.permissions, Manifest.permission.CAMERA)) {
                                requester.permissions.add(Manifest.permission.CAMERA);
                            }
                            requester.request(new PermissionResultCallback() {
                                @Override
                                public final void onResult(boolean isSuccess) {
                                    if(isSuccess){
                                        activity.showToast(R.string.permission_success);
                                        toggleCamera(HomeFragment.this);
                                    }else{
                                        activity.showToast(R.string.permission_failed);
                                    }
                                }
                            });
                        }
                    }, null);
                }
                else{
                    toggleCamera(HomeFragment.this);
                }
            }
        });

        // Captured as a local by the click handlers below; it is hidden while a screenshot is
        // being taken and shown again afterwards.
        View contentView = rootView.findViewById(R.id.screenshot_content);
        captureView = rootView.findViewById(R.id.screenshot_layout);

        loadingView = rootView.findViewById(R.id.screenshot_loading);
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Created on the main thread inside the click, so its callback runs there and may
                // touch views; it undoes the loading state once the worker is done.
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public final boolean handleMessage(@NonNull Message message) {
                        activity.dismissLoadingDialog();
                        loadingView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                activity.showLoadingDialog();
                loadingView.setVisibility(View.VISIBLE);
                // The loading view replaces the content until the worker sends its message.
                contentView.setVisibility(View.GONE);

                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        Bitmap bitmap = null;
                        try {
                            activity.getApplicationContext();

                            try {
                                // Drawn on the main thread, which owns the views; this thread
                                // waits for the picture and saves it.
                                FutureTask<Bitmap> capture = new FutureTask<>(new Callable<Bitmap>() {
                                    @Override
                                    public Bitmap call() {
                                        captureView.buildDrawingCache();
                                        return captureView.getDrawingCache();
                                    }
                                });
                                activity.runOnUiThread(capture);
                                // Any exception from the draw or the wait is printed and leaves
                                // bitmap null, which leads to the empty-screenshot message.
                                bitmap = capture.get();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (bitmap != null) {
                                // A timestamp down to milliseconds keeps file names from clashing
                                // when shots are taken in quick succession.
                                String fileName = "Tsgy-" + DateUtils.formatDate(new Date(), "yyyy-MM-dd-HH-mm-ss-SSS") + ".jpg";
                                if (ImageSaver.saveBitmap(activity.getApplicationContext(), bitmap, fileName)) {
                                    activity.showToast(R.string.home_quick_screenshot_success);
                                }else{
                                    activity.showToast(R.string.home_quick_screenshot_failed);
                                }
                            } else {
                                activity.showToast(R.string.home_quick_screenshot_empty);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }finally{
                            // Runs whether saving worked or not, releasing the bitmap and the
                            // cached drawing before the next capture.
                            if(bitmap != null) bitmap.recycle();
                            if(captureView != null){
                                captureView.destroyDrawingCache();
                            }
                        }
                        // Sent after the finally block, so the loading state is undone whether the
                        // save worked, failed or threw an Exception.
                        handler.obtainMessage().sendToTarget();
                    }
                }).start();
            }
        });

        // Fills the date right away; onResume refreshes it again each time the page returns.
        updateDate();
    }

    @Override
    public final void loadData() {

    }

    /**
     * 开关相机
     */
    public static void toggleCamera(HomeFragment self){
        try {
            // A non-null textureView means the preview is showing, since closeCamera clears it, so
            // the same button both opens and closes the preview.
            if (self.textureView != null) {
                //开着则关闭
                self.closeCamera();
            } else {
                self.textureView = self.rootView.findViewById(R.id.texture_view);
                self.textureView.setVisibility(View.VISIBLE);
                self.previewImage = self.rootView.findViewById(R.id.preview_image);
                self.previewImage.setVisibility(View.VISIBLE);
                //开启预览
                //创建预览视图
                self.textureView.setSurfaceTextureListener(new TextureListener(self));
                // The camera is chosen and opened here only when the surface already exists;
                // otherwise this call opens nothing.
                if (self.textureView.isAvailable()) {
                    self.chooseCamera(self.textureView.getWidth(), self.textureView.getHeight());
                    self.openCamera();
                }
            }
        }catch(Exception e){
            // Failures while toggling are only printed, not shown to the user.
            e.printStackTrace();
        }
    }

    public final void openCamera() {
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 若无权限，会报错
                return;
            }

            // Uses the id from chooseCamera. With a null handler, the state callbacks run on the
            // calling thread's looper, and stateCallback continues the setup once the device
            // opens.
            cameraManager.openCamera(cameraId, stateCallback, null);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public final void closeCamera() {

        // Releases the reader and the device, then hides both preview views and nulls them, which
        // marks the preview as off for toggleCamera.
        if(imageReader != null) imageReader.close();
        if(cameraDevice != null) cameraDevice.close();
        if(textureView != null){
            textureView.setVisibility(View.GONE);
            textureView = null;
        }
        if(previewImage != null){
            previewImage.setVisibility(View.GONE);
            previewImage = null;
        }

    }

    /**
     * Takes the first back-facing lens and, as the preview size, the JPEG size it offers whose area
     * is nearest the view's. If no back lens is found, cameraId stays as it was.
     */
    public final void chooseCamera(int width, int height) {
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Lenses are checked in the order the camera service lists them, and the first
            // back-facing one wins.
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                    previewSize = null;
                    for (Size size : cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.JPEG)) {
                        // Example: for a 1080x1920 view (area 2,073,600), a 1920x1080 size differs
                        // by 0 and beats 4000x3000, which differs by 9,926,400. On a tie the
                        // earlier size stays, because the test is strict.
                        if (previewSize == null || Math.abs(size.getWidth() * size.getHeight() - width * height)
                                < Math.abs(previewSize.getWidth() * previewSize.getHeight() - width * height)) {
                            previewSize = size;
                        }
                    }
                    this.cameraId = cameraId;
                    this.cameraCharacteristics = cameraCharacteristics;
                    // Returns right after the first back lens, so later lenses are never looked
                    // at.
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public final void onOpened(@NonNull CameraDevice camera) {
            // The opened device is kept so closeCamera can release it and the session can be built
            // from it.
            cameraDevice = camera;
            try {
                createPreviewSession();

            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onDisconnected(@NonNull CameraDevice camera) {

        }

        @Override
        public final void onError(@NonNull CameraDevice camera, int error) {

        }
    };
    /**
     * Builds a preview request with continuous autofocus, aimed at a single-image JPEG reader
     * sized to previewSize, and records the sensor rotation. It then asks the device for a session
     * whose only output is that reader's surface. It needs cameraDevice, previewSize and
     * cameraCharacteristics already set.
     */
    private void createPreviewSession() throws CameraAccessException {
        previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

        // getRotation counts quarter turns of the display, which turns against the device, and
        // sensorToDeviceRotation takes the device's own clockwise turn in degrees.
        int deviceOrientation = (360 - getActivity().getWindowManager().getDefaultDisplay().getRotation() * 90) % 360;
        sensorRotation = sensorToDeviceRotation(cameraCharacteristics, deviceOrientation);

        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        //相当于手机拍照的预览接受器
        imageReader = ImageReader.newInstance(previewSize.getWidth(),
                previewSize.getHeight(),
                ImageFormat.JPEG,
                1);
        // Each ready image goes to a listener built with this fragment.
        imageReader.setOnImageAvailableListener(new ImageAvailableListener(this), null);
        Surface readerSurface = imageReader.getSurface();
        //addTarget() 方法为 CaptureRequest 预留一个输出 Surface
        //必须使用与创建 CaptureSession 时相同的，这样相机设备就显示视频流
        previewRequestBuilder.addTarget(readerSurface);
        //第一个参数是输出surface的集合。
        //第二个参数CameraCaptureSession.StateCallback：专门对session的状态进行监听。
        cameraDevice.createCaptureSession(Arrays.asList(readerSurface), new CameraSessionCallback(this), null);
    }


    /**
     * Rounds the device angle to a multiple of 90, flips it for a front lens, and adds it to the
     * sensor's mounted angle, wrapping the result into 0 to 359.
     */
    private static int sensorToDeviceRotation(CameraCharacteristics cameraCharacteristics, int deviceOrientation) {
        //方向未知
        if (deviceOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) return 0;
        int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        //取整到90的倍数
        deviceOrientation = (deviceOrientation + 45) / 90 * 90;
        //前置摄像头方向相反
        if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
            deviceOrientation = -deviceOrientation;
        }
        // Adding 360 keeps the sum from going negative before the modulo; for a front lens at 270
        // with the device at 90, (270 - 90 + 360) % 360 = 180.
        return (sensorOrientation + deviceOrientation + 360) % 360;
    }

    public CaptureRequest.Builder previewRequestBuilder;
    public CaptureRequest captureRequest;
    public CaptureListener captureCallback = new CaptureListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
        }

        //监听定位更新广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver,
                new IntentFilter("com.quavitra.gps_service.ACTION_LOCATION_UPDATED"));
    }

    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the page always turns the preview off, so the user has to press the camera
        // button again after coming back.
        closeCamera();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The date is refreshed on every return, so a page left open past midnight shows the new
        // day.
        updateDate();
    }

    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts without a location extra are ignored.
            LocationModel location = (LocationModel) intent.getSerializableExtra("location");
            if (location != null) {
                // The view found as the address field shows the fix's satellite count, not an
                // address.
                if (tvAddress != null)tvAddress.setText(location.useSatelliteCount + "");
                if (tvLatitude != null) tvLatitude.setText(NumberUtils.round(location.latitude, 6) + "");
                if (tvLongitude != null) tvLongitude.setText(NumberUtils.round(location.longitude, 6) + "");
                // Altitude is shown as a whole number, with any fraction cut off.
                if (tvAltitude != null) tvAltitude.setText(new Double(location.altitude).intValue()  + "");
                if (tvSpeed != null) { //km/h
                    // Speed is taken as metres per second, and multiplying by 3.6 gives km/h. For
                    // example, 2.5 gives 9.0 and 2.9 gives 10.44, and the int cast drops the
                    // fraction, showing 9 and 10.
                    int speed = (int) NumberUtils.round(location.speed * 3.6, 2);
                    tvSpeed.setText(speed + "km/h");
                }
                if (tvAccuracy != null) tvAccuracy.setText(NumberUtils.round(location.accuracy, 1) + "");

                if(tvPlace != null) {
                    // A known address shows the place icon; an empty one clears the text and hides
                    // the icon, and visibility is changed only when it differs.
                    if (!TextUtils.isEmpty(location.address)) {
                        tvPlace.setText(location.address);
                        if (placeIcon.getVisibility() != View.VISIBLE) placeIcon.setVisibility(View.VISIBLE);
                    } else {
                        tvPlace.setText("");
                        if (placeIcon.getVisibility() != View.GONE) placeIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
}
