/*
 * Turns a chosen ToolEnum into its matching flow: camera OCR, document scan, region or full-screen
 * capture, or a new note. resloveType is the entry point. For non-VIP users outside the mIsGDT
 * case it sometimes shows an ad first, then calls doMethod whatever the ad's outcome. Each capture
 * flow is a chain of asynchronous callbacks: permission, capture, save to an image file, then a
 * NoteBean row in NoteBeanSqlUtil tagged with a ToolEnum name. Results therefore arrive later, not
 * on return. The OCR flows then open ToolOCRResultActivity, and screen captures show an image
 * dialog whose delete also removes the stored note.
 */
package com.zenmeza.yccollecttool.LoveTool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.zenmeza.yccollecttool.AD.ADSDK;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.AD.OnBasicListener;
import com.zenmeza.yccollecttool.Activity.ToolOCRResultActivity;
import com.zenmeza.yccollecttool.Bean.ChaneNoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.Util.DataUtil;
import com.zenmeza.yccollecttool.Util.ImgUtil;
import com.zenmeza.yccollecttool.Util.LayoutDialogUtil;
import com.zenmeza.yccollecttool.Util.RandomUtil;
import com.zenmeza.yccollecttool.Util.TimeUtils;
import com.zenmeza.yccollecttool.wxapi.YYPaySDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.opencv.scan.SDK.YYScanSDK;

public class ToolUtils {

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance, so the
     * mHandler field is shared by every caller.
     */
    private static final ToolUtils ourInstance = new ToolUtils();

    public static ToolUtils getInstance() {
        return ourInstance;
    }

    private ToolUtils() {
    }

    /**
     * Ad logic runs only when ADSDK.mIsGDT is false and the user is not VIP. Even then, an ad is
     * shown only when the random draw between 1 and 6 returns 3; otherwise the tool runs at once.
     * Every branch leads to doMethod, and in the ad branch it runs from the ad listener.
     */
    public void resloveType(Context context, ToolEnum toolEnum) {

        if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())) {
            if (RandomUtil.getRandomNum(1, 6) == 3) {
                ADSDK.getInstance().showAD(context, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isSuccess) {
                        // isSuccess is ignored: the tool opens whether the ad played or failed.
                        doMethod(context, toolEnum);
                    }
                });
            } else {
                doMethod(context, toolEnum);
            }
        } else {
            doMethod(context, toolEnum);
        }
    }

    /**
     * Every case except Note returns before any result exists, because the work continues in
     * callbacks from the permission, capture and OCR SDKs.
     */
    private void doMethod(final Context context, ToolEnum toolEnum) {

        switch (toolEnum) {
            case Camera:
                // If permission is refused (b false), nothing further happens.
                YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                    @Override
                    public void result(boolean b, String s) {
                        if (b) {
                            YYChoseSDK.getInstance(context).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOri) {

                                    // Only the first photo's path is read; an empty list would
                                    // throw here.
                                    final String imgPath = photos.get(0).path;

                                    ToolOCRSDK.getInstance().startOCR(context, imgPath, new ToolOCRSDK.OnORCResultListener() {
                                        @Override
                                        public void result(String ocrResult) {

                                            YYSDK.toast(YYSDK.YToastEnum.success, "识别成功");
                                            // The note is tagged OCR, not Camera, so camera
                                            // recognitions are stored alongside screen-region OCR
                                            // results, with the recognized text as content and
                                            // imgPath as the image.
                                            NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), ocrResult, imgPath, TimeUtils.getDay(), ToolEnum.OCR.toString()));

                                            // The recognized text reaches the result screen
                                            // through this static field, because the Intent
                                            // carries only the image path and the showJiao flag.
                                            // This assignment must therefore happen before
                                            // startActivity.
                                            DataUtil.ocrResult = ocrResult;
                                            Intent intent = new Intent(MyApp.getInstance(), ToolOCRResultActivity.class);
                                            intent.putExtra("imgPath", imgPath);
                                            intent.putExtra("showJiao", true);
                                            // The Intent is built on the application context, and
                                            // Android requires FLAG_ACTIVITY_NEW_TASK when an
                                            // activity is started from outside an Activity.
                                            // CLEAR_TOP finishes any activities above an existing
                                            // result screen in its task.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                            context.startActivity(intent);
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });
                break;
            case Scan:
                YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                    @Override
                    public void result(boolean b, String s) {
                        if (b) {
                            // Scanned pages arrive as bitmaps; a failed or cancelled scan
                            // (isSuccess false) saves nothing.
                            YYScanSDK.getInstance().cameraScan(context, new YYScanSDK.OnBitmapListResultListener() {
                                @Override
                                public void result(boolean isSuccess, List<Bitmap> bitmapList) {
                                    if (isSuccess) {
                                        resloveBitmapList(context, bitmapList);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case OCR:
                // The tool's tip is shown before the region picker opens.
                YYSDK.toast(YYSDK.YToastEnum.warn, toolEnum.getTip());

                YYScreenCutSDK.getInstance().cutRect(context, null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap cropBitmap) {
                        // A failed cut returns without saving, toasting or recognizing anything.
                        if (!isSuccess) {
                            return;
                        }
                        try {
                            // Each capture gets its own file, named by a fresh createID, under the
                            // app's private files directory. The file is created empty, then
                            // filled by saveBitmpToFile, and the path it returns is what the rest
                            // of the flow uses.
                            File file = new File(context.getFilesDir(), TimeUtils.createID() + ".png");
                            if (!file.exists()) {
                                new File(file.getParent()).mkdirs();
                                file.createNewFile();
                            }

                            final String imgPath = ImgUtil.saveBitmpToFile(cropBitmap, file);
                            ImgUtil.noticSystem(imgPath);

                            // From here on it is the same success path as the Camera case: toast,
                            // OCR-tagged note, static text hand-off, then the result screen.
                            ToolOCRSDK.getInstance().startOCR(context, imgPath, new ToolOCRSDK.OnORCResultListener() {
                                @Override
                                public void result(String ocrResult) {
                                    YYSDK.toast(YYSDK.YToastEnum.success, "识别成功");

                                    NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), ocrResult, imgPath, TimeUtils.getDay(), ToolEnum.OCR.toString()));

                                    DataUtil.ocrResult = ocrResult;
                                    Intent intent = new Intent(MyApp.getInstance(), ToolOCRResultActivity.class);
                                    intent.putExtra("imgPath", imgPath);
                                    intent.putExtra("showJiao", true);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    context.startActivity(intent);
                                }
                            });
                        } catch (IOException e) {
                            // An IOException while creating or writing the file ends the flow
                            // after the stack trace; no note is stored and OCR never starts.
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case ShortCut:

                YYSDK.toast(YYSDK.YToastEnum.warn, toolEnum.getTip());

                YYScreenCutSDK.getInstance().cutRect(context, null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap cropBitmap) {
                        if (!isSuccess) {
                            return;
                        }
                        try {
                            File file = new File(context.getFilesDir(), TimeUtils.createID() + ".png");
                            if (!file.exists()) {
                                new File(file.getParent()).mkdirs();
                                file.createNewFile();
                            }

                            final String imgPath = ImgUtil.saveBitmpToFile(cropBitmap, file);
                            ImgUtil.noticSystem(imgPath);

                            // The note ID is drawn separately from the file name's ID; the
                            // dialog's delete callback needs this exact ID to remove the row.
                            final String noteID = TimeUtils.createID();
                            // Screen captures store empty text with the image path, tagged
                            // ShortCut.
                            NoteBeanSqlUtil.getInstance().add(new NoteBean(null, noteID, "", imgPath, TimeUtils.getDay(), ToolEnum.ShortCut.toString()));

                            // delNoteOnDel(noteID) ties the dialog's delete action to this note's
                            // row.
                            LayoutDialogUtil.getInstance().buttomImgDialog(context, imgPath, delNoteOnDel(noteID));


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case ShortFull:

                // The Handler is created on first use and kept in mHandler. The no-argument
                // constructor binds it to the calling thread's Looper, so the first ShortFull call
                // must come from a thread that has one, such as the main thread.
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                // The full-screen capture is posted to run 500 ms later instead of now.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YYScreenCutSDK.getInstance().cutFull(context, new YYScreenCutSDK.OnCutListener() {
                            @Override
                            public void result(boolean isSuccess, Bitmap cropBitmap) {
                                if (!isSuccess) {
                                    return;
                                }
                                try {
                                    File file = new File(context.getFilesDir(), TimeUtils.createID() + ".png");
                                    if (!file.exists()) {
                                        new File(file.getParent()).mkdirs();
                                        file.createNewFile();
                                    }

                                    final String imgPath = ImgUtil.saveBitmpToFile(cropBitmap, file);

                                    final String noteID = TimeUtils.createID();
                                    // Stored like ShortCut captures, but tagged ShortFull.
                                    NoteBeanSqlUtil.getInstance().add(new NoteBean(null, noteID, "", imgPath, TimeUtils.getDay(), ToolEnum.ShortFull.toString()));

                                    LayoutDialogUtil.getInstance().buttomImgDialog(context, imgPath, delNoteOnDel(noteID));


                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, 500);

                break;
            case Note:

                // Note opens the add-note dialog directly, with no permission or capture step.
                LayoutDialogUtil.getInstance().addNote(context, null);
                break;

        }
    }

    /**
     * Shared by all ShortFull calls and written only in that case.
     */
    private Handler mHandler;

    /**
     * The image dialog's 删除 (result false) has deleted the file: the note leaves the history too.
     */
    private OnBasicListener delNoteOnDel(final String noteID) {
        return new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String data) {
                // Only isSuccess false removes the row; true leaves the note. The
                // ChaneNoteBean(true) event goes to EventBus's default bus for any subscriber
                // registered for it.
                if (!isSuccess) {
                    NoteBeanSqlUtil.getInstance().delByID(noteID);
                    EventBus.getDefault().post(new ChaneNoteBean(true));
                }
            }
        };
    }

    /**
     * A single page is first written to an app file named temp, passed through filterImage, and
     * only the first filtered bitmap is kept. Several pages are saved unfiltered on a background
     * thread behind a loading dialog. Each saved image gets a Scan-tagged note with empty text.
     */
    private void resloveBitmapList(final Context context, final List<Bitmap> bitmapListSrc) {

        if (bitmapListSrc.size() == 1) {
            final String imgPath = ImgUtil.saveBitmpToAPPFile(bitmapListSrc.get(0), "temp");
            YYScanSDK.getInstance().filterImage(context, imgPath, new YYScanSDK.OnBitmapListResultListener() {
                @Override
                public void result(boolean isSuccess, List<Bitmap> bitmapList) {
                    if (isSuccess) {

                        // Saved under a fresh createID name, separate from the temp file that held
                        // the unfiltered page.
                        final String path = ImgUtil.saveBitmpToAPPFile(bitmapList.get(0), TimeUtils.createID());

                        ImgUtil.noticSystem(path);

                        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), "", path, TimeUtils.getDay(), ToolEnum.Scan.toString()));
                    }
                }
            });
        } else {
            LoadingDialog.show(context, LoadingDialog.DialogType.CENTER, false, "保存中……");
            // The loop runs off the main thread while the dialog stays up. An empty list also
            // reaches this branch: nothing is saved, but the success toast still shows.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < bitmapListSrc.size(); i++) {
                        // The _i suffix keeps file names within one batch distinct even if
                        // createID returns the same value for two pages.
                        final String imgPath = ImgUtil.saveBitmpToAPPFile(bitmapListSrc.get(i), TimeUtils.createID() + "_" + i);

                        ImgUtil.noticSystem(imgPath);

                        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), "", imgPath, TimeUtils.getDay(), ToolEnum.Scan.toString()));
                    }

                    // The toast and dismiss run on the background thread, after every page is
                    // saved.
                    ToastUtil.success("已保存到相册");
                    LoadingDialog.dismiss();
                }
            });
        }
    }
}
