/*
 * Builds Android dialogs from layout resources and adds three ready-made dialogs on top of them: a
 * confirm/cancel prompt, a full-screen image viewer with delete, mark-up and share actions, and a
 * note editor that saves through NoteBeanSqlUtil. Each create method sets up the window (no title,
 * gravity, size), calls show() and returns the dialog, so callers look up views only once it is on
 * screen. createSysDailog always gives the window an overlay type, and the center and bottom
 * builders do so only when the context is a MyApp. Each ready-made dialog keeps its latest
 * instance in a field and dismisses the old one before building a new one.
 */
package com.zenmeza.yccollecttool.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.yccollecttool.AD.ADSDK;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.AD.OnBasicListener;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.wxapi.YYPaySDK;
import com.youyi.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

public class LayoutDialogUtil {

    /**
     * Eagerly created single instance; the private constructor means all instance-method callers
     * share the mBottomDailog field below.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    /**
     * Latest confirmation dialog from showSureDialog; being static, a new call dismisses whichever
     * one is still showing, so at most one is visible.
     */
    private static Dialog dialog;
    /**
     * Latest note dialog from addNote, replaced on every call.
     */
    private Dialog mBottomDailog;
    /**
     * Latest image dialog from buttomImgDialog; static, so it is shared across all callers.
     */
    private static Dialog mDialogButtom;

    // 创建工具
    public static Dialog createDailog(Context context, int layoutID) {
        // Any exception in setup is printed and the dialog is still returned, possibly unshown, so
        // callers get a non-null Dialog either way.
        final Dialog mDailog = new Dialog(context);
        try {
            // requestWindowFeature must run before setContentView; Android rejects it once content
            // is set.
            mDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDailog.setContentView(layoutID);
            Window window = mDailog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Changes to lp take effect only when written back with setAttributes.
            window.setAttributes(lp);
            mDailog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDailog;
    }

    // 创建工具
    public static Dialog createSysDailog(final Context context, int layoutID) {
        final Dialog mDailog = new Dialog(context);
        // When YYPerUtils.hasOp() is false, openOp() is called and building continues at once
        // without waiting for any result.
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            mDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDailog.setContentView(layoutID);
            Window window = mDailog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Window type depends on API level: TYPE_APPLICATION_OVERLAY from Android O (API 26),
            // where TYPE_SYSTEM_ALERT is no longer allowed for apps, and TYPE_SYSTEM_ALERT below
            // that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            mDailog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // If any step throws, openOp() is called again and the dialog is returned without
            // being shown.
            YYPerUtils.openOp();
        }
        return mDailog;
    }

    // 创建工具
    public static Dialog createCenterDialog(final Context context, int layoutID) {
        // Unlike createDailog, this uses ActionSheetDialogStyle and no background drawable. It
        // only switches to an overlay type when the context is a MyApp, so an activity context
        // gives an ordinary dialog.
        final Dialog mDailog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp && !YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            mDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDailog.setContentView(layoutID);
            Window window = mDailog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            //Activity -> Window -> ViewRoot -> WindowManager.addView
            //HOME_KEY -> Window -> ViewRoot -> WindowManager.addView
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Full screen width with wrap-content height, centered vertically by the gravity set
            // above.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            mDailog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDailog;
    }

    // 创建工具
    public static Dialog createBottomDailog(final Context context, int layoutID) {
        // Same as createCenterDialog except the window is anchored to the bottom.
        final Dialog mDailog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp && !YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            mDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDailog.setContentView(layoutID);
            Window window = mDailog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            //Activity -> Window -> ViewRoot -> WindowManager.addView
            //HOME_KEY -> Window -> ViewRoot -> WindowManager.addView
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            mDailog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDailog;
    }

    /**
     * 显示确认+取消 dialog
     *
     * @param context
     * @param title
     * @param content
     * @param isRed
     * @param isCenter
     * @param cancel
     * @param sure
     * @param onResultClickListener
     */
    public static void showSureDialog(final Context context, String title, String content, boolean isRed, boolean isCenter, String cancel, String sure, final OnResultClickListener onResultClickListener) {
        try {
            // Closes the previous confirmation before the field is overwritten, so it cannot be
            // left orphaned on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A MyApp context gets the overlay-typed dialog from createSysDailog; any other
            // context gets a plain one.
            if (context instanceof MyApp) {
                dialog = createSysDailog(context, R.layout.dialog_xy_sure);
            } else {
                dialog = createDailog(context, R.layout.dialog_xy_sure);
            }
            // Back key and outside taps are ignored, so the dialog closes only through the two
            // buttons, each of which reports a result.
            dialog.setCancelable(false);
            TextView cancelBt, sureBt, mTitle, mContent;
            mTitle = dialog.findViewById(R.id.tv_title);
            mContent = dialog.findViewById(R.id.id_content);
            cancelBt = dialog.findViewById(R.id.tv_cancel);
            sureBt = dialog.findViewById(R.id.tv_sure);
            mTitle.setText(title);
            mContent.setText(content);
            if (isRed) {
                mContent.setTextColor(Color.RED);
            }
            if (isCenter) {
                mContent.setGravity(Gravity.CENTER);
            }
            cancelBt.setText(cancel);
            sureBt.setText(sure);
            cancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        // Cancel reports false and sure reports true; the listener is optional.
                        onResultClickListener.result(false);
                    }
                }
            });
            sureBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            // A missing view in the layout or a failed show ends here silently, and no result is
            // reported.
            e.printStackTrace();
        }
    }

    /**
     * Callback for showSureDialog, where click is true for the sure button.
     */
    public interface OnResultClickListener {
        void result(boolean click);
    }

    // 创建工具
    public static Dialog createBottomDailogMatchParent(final Context context, int layoutID) {
        // Full-screen bottom dialog for content that needs the keyboard. When the context is a
        // MyApp and hasOp() is false, a warning toast is shown before openOp().
        final Dialog mDailog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp && !YYPerUtils.hasOp()) {
            ToastUtil.warning("\u8bf7\u5148\u6253\u5f00\u60ac\u6d6e\u6743\u9650\uff01");
            YYPerUtils.openOp();
        }
        try {
            mDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDailog.setContentView(layoutID);
            Window window = mDailog.getWindow();
            // Initial input mode leaves the keyboard as it is. After show() it is replaced by
            // ALWAYS_VISIBLE.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            //Activity -> Window -> ViewRoot -> WindowManager.addView
            //HOME_KEY -> Window -> ViewRoot -> WindowManager.addView
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            mDailog.show();
            // Run after show() on the live window: clearing FLAG_ALT_FOCUSABLE_IM lets the
            // window's focusable views work with the input method, and then the keyboard is asked
            // to be visible.
            mDailog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            mDailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDailog;
    }

    /**
     * 显示图片详情
     *
     * @param context
     */
    public void buttomImgDialog(final Context context, final String imgPath, final OnBasicListener onBasicListener) {
        // Dismisses and clears any earlier image dialog, then shows imgPath full screen. Delete,
        // edit and share each close the dialog first and then act on the file.
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
            mDialogButtom = null;
        }
        mDialogButtom = createBottomDailogMatchParent(context, R.layout.dialog_show_img);

        PhotoView photoView = mDialogButtom.findViewById(R.id.id_photo_view);
        Uri imgUri = Uri.fromFile(new File(imgPath));
        // From Android N a content URI from FileProvider is used instead of a file URI. The
        // authority is the package name plus ".fileprovider" and must match a provider declared
        // for the app, and the file must lie under its configured paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
        }
        photoView.setImageURI(imgUri);
        LinearLayout del = mDialogButtom.findViewById(R.id.bt_del);
        LinearLayout edit = mDialogButtom.findViewById(R.id.bt_edit);
        LinearLayout share = mDialogButtom.findViewById(R.id.bt_share);
        ImageView closeImg = mDialogButtom.findViewById(R.id.bt_close);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                // The file is deleted before the listener runs, and result(false, "") tells the
                // caller the image was removed rather than edited.
                new File(imgPath).delete();
                if (onBasicListener != null) {
                    onBasicListener.result(false, "");
                }
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                // The bitmap is decoded from imgPath at click time, so the mark-up view sees the
                // file's current contents.
                YYMarkViewSDK.getInstance().startMarkByBitmap(context, BitmapFactory.decodeFile(imgPath), new YYMarkViewSDK.OnMarkListener() {
                    @Override
                    public void result(boolean success, Bitmap mImportBitmap) {
                        if (success) {
                            // The edited bitmap overwrites the original file in place, so imgPath
                            // stays valid for the caller.
                            ImgUtil.saveBitmpToFile(mImportBitmap, new File(imgPath));//保存到指定目录
                            // If ADSDK.mIsGDT is set or the user is VIP, the callback fires at
                            // once. Otherwise getRandomNum(1, 6) yields 1..6, so value 3 (a 1 in 6
                            // chance) shows an ad first, and the callback fires after it.
                            if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                                if (onBasicListener != null) {
                                    onBasicListener.result(true, "");
                                }
                            } else {
                                if (RandomUtil.getRandomNum(1, 6) == 3) {
                                    ADSDK.getInstance().showAD(context, false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean over) {
                                            // Reports success whatever the ad's over flag is.
                                            if (onBasicListener != null) {
                                                onBasicListener.result(true, "");
                                            }
                                        }
                                    });
                                } else {
                                    if (onBasicListener != null) {
                                        onBasicListener.result(true, "");
                                    }
                                }
                            }

                        }
                    }
                });
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                // Shares the file path through MyApp using the application context.
                MyApp.getInstance().shareImg(MyApp.getContext(), imgPath);
            }
        });
    }

    /**
     * 添加笔记
     */
    public void addNote(Context context, final NoteBean noteBean) {
        // Drops any earlier note dialog so only one is open. Passing null creates a new note, and
        // passing a bean edits that bean's text.
        if (mBottomDailog != null) {
            if (mBottomDailog.isShowing())
                mBottomDailog.dismiss();
            mBottomDailog = null;
        }
        mBottomDailog = createBottomDailog(context, R.layout.dialog_note);
        final EditText editText = mBottomDailog.findViewById(R.id.id_edit);
        // The keyboard is requested both by window mode and by showSoftInput on the focused field,
        // after show() has already run inside createBottomDailog.
        mBottomDailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.requestFocus();   //获取焦点
        InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(MyApp.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        if (noteBean != null) {
            String noteText = noteBean.getNoteText();
            editText.setText(noteText);
            // Puts the cursor after the existing text, for example at index 5 for a five-character
            // note.
            editText.setSelection(noteText.length());
        }
        TextView save = mBottomDailog.findViewById(R.id.id_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before reading, but the EditText keeps its text. Empty
                // input saves nothing and shows no toast.
                mBottomDailog.dismiss();
                String noteText = editText.getText().toString();
                if (!TextUtils.isEmpty(noteText)) {
                    if (noteBean == null) {
                        // New notes get a null first argument, an 18-character ID from
                        // TimeUtils.createID, an empty fourth field, the zero-padded
                        // TimeUtils.getDay time and ToolEnum.Note as a string.
                        NoteBean noteBean = new NoteBean(null, TimeUtils.createID(), noteText, "", TimeUtils.getDay(), ToolEnum.Note.toString());
                        //添加到数据库
                        NoteBeanSqlUtil.getInstance().add(noteBean);
                        YYSDK.toast(YYSDK.YToastEnum.success, "\u6dfb\u52a0\u6210\u529f\uff01");
                    } else {
                        // The caller's bean is changed in place, so any holder of it sees the new
                        // text. The same add call as for new notes is then used.
                        noteBean.setNoteText(noteText);
                        //添加到数据库
                        NoteBeanSqlUtil.getInstance().add(noteBean);
                        YYSDK.toast(YYSDK.YToastEnum.success, "\u4fee\u6539\u6210\u529f\uff01");
                    }
                }
            }
        });
    }

}
