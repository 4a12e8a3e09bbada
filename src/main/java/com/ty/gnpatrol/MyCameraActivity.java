/*
 * Shows a CameraX preview along with time, address and coordinate text taken from the launching
 * intent's "time", "address" and "location" extras. The screen turns a captured photo into a
 * screenshot image. initCamera binds preview, still capture and video capture to the activity's
 * lifecycle once the camera provider is ready, and cameraSwitch flips the lens and rebinds.
 * takePhoto saves the raw shot to the files directory and shows it in captureImageIv.
 * saveScreenshotFromView then draws screenShotRl into a bitmap, and saveImage writes that bitmap
 * as a JPEG in the cache directory. Capture, layout and write failures finish through exit.
 */
package com.ty.gnpatrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera screen that stamps time, address and coordinates from the launching intent onto the
 * photo. It returns RESULT_FIRST_USER with a "path" extra on success and RESULT_CANCELED on cancel
 * or failure.
 */
public class MyCameraActivity extends AppCompatActivity {
    public static String TAG = MyCameraActivity.class.getName();
    private final int REQUEST_CODE_CONTACT = 0x01;

    private ProcessCameraProvider mCameraProvider = null;
    private ExecutorService cameraExecutor;

    private ImageCapture imageCapture;

    private LinearLayout switchCameraLl;
    /**
     * Starts on the back camera; initCamera reads this field at bind time, so a change only takes
     * effect on the next initCamera call.
     */
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    private LinearLayout takePhotoLl;

    private VideoCapture videoCapture;
    private LinearLayout cameraBackLl;

    private RelativeLayout screenShotRl;

    private ImageView captureImageIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_camera);

        switchCameraLl = findViewById(R.id.switchCameraLl);
        switchCameraLl.setOnClickListener(this::cameraSwitch);

        takePhotoLl = findViewById(R.id.takePhotoLl);
        takePhotoLl.setOnClickListener(this::takePhoto);

        cameraBackLl = findViewById(R.id.cameraBackLl);
        cameraBackLl.setOnClickListener(v -> {
            exit();
        });

        screenShotRl = findViewById(R.id.screenShotRl);
        captureImageIv = findViewById(R.id.captureImageIv);

        TextView timeTv = findViewById(R.id.timeTv);
        timeTv.setText("时间：" + getIntent().getStringExtra("time"));

        TextView addressTv = findViewById(R.id.addressTv);
        addressTv.setText("地点：" + getIntent().getStringExtra("address"));

        TextView locationTv = findViewById(R.id.locationTv);
        locationTv.setText("经纬度：" + getIntent().getStringExtra("location"));

        initCamera();
    }

    private void initCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // A new single-thread executor is created on every call, which is why cameraSwitch shuts
        // the previous one down before calling back in here.
        cameraExecutor = Executors.newSingleThreadExecutor();

        //这里的this需要实现LifecycleOwner。
        cameraProviderFuture.addListener(() -> {
            try {
                // get() does not block here because the listener only runs after the future has
                // completed; an ExecutionException from it is printed and leaves the camera
                // unbound.
                mCameraProvider = cameraProviderFuture.get();

                PreviewView viewFinder = findViewById(R.id.viewFinder);
                //Preview
                Preview preview = new Preview.Builder().build();
                //预览画面输出到PreviewView
                preview.setSurfaceProvider(viewFinder.getSurfaceProvider());
                //ImageCapture照片
                imageCapture = new ImageCapture.Builder().build();
                //ImageAnalysis对象，用于访问CPU可读图像以进行分析。
                ImageAnalysis imageAnalysis = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageAnalysis = new ImageAnalysis.Builder().setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)//输出格式
                            .setTargetResolution(new Size(DMS_INPUT_IMG_W, DMS_INPUT_IMG_H))//输出分辨率
                            .setOutputImageRotationEnabled(true)//自动旋转
                            .setTargetRotation(Surface.ROTATION_0)//输出旋转角度
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)//背压策略，如何处理分析耗时导致丢帧的问题
                            .setImageQueueDepth(1)//队列深度
                            .build();

                    imageAnalysis.setAnalyzer(cameraExecutor, image -> {
                        image.close();
                    });

                }
                // Unbinding everything before the bind below lets this method run again for a lens
                // switch, and binding to this activity ties the camera's open and close to its
                // lifecycle.
                videoCapture = new VideoCapture.Builder().build();

                //解绑
                mCameraProvider.unbindAll();
                //绑定
                mCameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, videoCapture);

            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Target analysis size of 640 by 480 pixels; CameraX picks the nearest size the device
     * supports.
     */
    public static final int DMS_INPUT_IMG_W = 640;

    public static final int DMS_INPUT_IMG_H = 480;

    public void takePhoto(View view) {
        // Until the camera provider's listener has run there is nothing to capture with.
        if (imageCapture == null) {
            return;
        }
        // The raw shot always goes to the same fixed file name, and any earlier copy is deleted
        // first, so each capture replaces the previous one.
        String rootPath = getFilesPath(this);
        File imageFile = new File(rootPath + File.separator + "20230222.jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        //如需以文件形式保存可使用该对象
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(imageFile).build();
        //照片结果回调函数
        ImageCapture.OnImageSavedCallback imageSavedCallback = new ImageCapture.OnImageSavedCallback() {

            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                Log.e("onImageSaved", outputFileResults.getSavedUri().getPath());
                // For a File-based OutputFileOptions the saved Uri is a file Uri, so its path can
                // be decoded directly with BitmapFactory.
                Bitmap bitmap = BitmapFactory.decodeFile(outputFileResults.getSavedUri().getPath());
                captureImageIv.setImageBitmap(bitmap);
                captureImageIv.setVisibility(View.VISIBLE);

                // Whatever screenShotRl currently shows is what gets captured, so captureImageIv
                // must already hold the new bitmap and be visible before this call.
                saveScreenshotFromView(screenShotRl);
            }

            @Override
            public void onError(ImageCaptureException exc) {
                // A failed capture closes the screen with RESULT_CANCELED, so the caller receives
                // an empty path.
                exit();
                Log.e("wld_____", "Photo capture failed: ${exc.message}", exc);
                Toast.makeText(MyCameraActivity.this, "拍摄失败", Toast.LENGTH_SHORT).show();
            }
        };

        //开始拍照
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), imageSavedCallback);

    }

    /**
     * 前后摄像头切换
     */
    public void cameraSwitch(View view) {

        // Compares lens-facing values, so a selector for the back lens switches to the front and
        // any other selector switches to the back.
        if (cameraSelector.getLensFacing() == CameraSelector.DEFAULT_BACK_CAMERA.getLensFacing()) {
            cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
        } else {
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        }
        // The old analysis executor is shut down before initCamera replaces the field with a fresh
        // one; the unbindAll there also releases the old lens.
        cameraExecutor.shutdown();
        //重新初始化相机参数
        initCamera();
    }

    /**
     * 获取系统文件路径
     */
    public String getFilesPath(Context context) {
        String filePath;
        //判断sd卡存在并且可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // Uses the app-specific external files directory when storage is mounted or not
            // removable, and internal storage otherwise.
            filePath = context.getExternalFilesDir(null).getPath();
        } else {
            filePath = context.getFilesDir().getPath();
        }

        return filePath;
    }

    /**
     * 获取系统缓存路径
     */
    public String getCachePath(Context context) {
        String cachePath;
        //判断sd卡存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // Same storage test as getFilesPath, choosing the external or internal cache directory
            // for the final screenshot image.
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return cachePath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cameraExecutor is assigned in initCamera, which onCreate always calls, so it is set by
        // the time the activity is destroyed.
        cameraExecutor.shutdown();
    }

    /**
     * 取消并返回
     */
    private void exit() {
        // RESULT_CANCELED with no data makes MainActivity reply with an empty path.
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * 将控件内容保存为图片并返回结果
     */
    public void saveScreenshotFromView(View view) {

        // Bitmap.createBitmap throws for a zero width or height, for example before layout, so
        // that case exits with RESULT_CANCELED.
        if (view.getHeight() == 0 || view.getWidth() == 0) {
            Toast.makeText(this, "生成图片失败", Toast.LENGTH_SHORT).show();
            exit();
            return;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 view needs 1080*1920*4 = 8,294,400
        // bytes, about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        //将截图保存至缓存目录
        String filePath = saveImage(bitmap);
        Intent data = new Intent();
        data.putExtra("path", filePath);
        // RESULT_FIRST_USER is the success value MainActivity checks for.
        setResult(RESULT_FIRST_USER, data);
        finish();
    }

    /**
     * 保存图片到缓存目录
     *
     * @return 返回图片存储路径
     */
    public String saveImage(Bitmap bitmap) {


        String cachePath = getCachePath(this);
        // A fixed name in the cache directory means each screenshot replaces the last one, so the
        // caller must read or copy the file before the next capture.
        File imageFile = new File(cachePath + File.separator + "tempReportFile.jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        //声明FileOutputStream流的对象，try结束时关闭流
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // JPEG stores no alpha channel, so any transparency in the ARGB_8888 screenshot is
            // lost in the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //刷新缓冲区
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            exit();
        }
        return imageFile.getAbsolutePath();
    }


}
