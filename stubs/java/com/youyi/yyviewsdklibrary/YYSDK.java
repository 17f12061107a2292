/*
 * Stand-in for the maker's view SDK entry point (no published source used; written from the
 * app's calls): keeps the Application for the toasts, shows toasts, a popup list under a view and
 * an image full screen. The signature check always answers false: the maker's signing
 * certificate is not to be had here, so no build can prove it is signed by the maker.
 */
package com.youyi.yyviewsdklibrary;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();

    private Application mApplication;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    /**
     * Stores the application; ToastUtil shows its toasts with it.
     */
    public void init(Application application) {
        mApplication = application;
    }

    /**
     * The application given to init (null before init).
     */
    public Context getContext() {
        return mApplication;
    }

    /**
     * Shows the text as a toast, from any thread.
     */
    public static void toast(YToastEnum type, String msg) {
        switch (type) {
            case success:
                ToastUtil.success(msg);
                break;
            case warn:
                ToastUtil.warning(msg);
                break;
            default:
                ToastUtil.err(msg);
                break;
        }
    }

    /**
     * Always false: the maker's signing certificate is not available to compare against.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /**
     * A popup list under the anchor with one row per text (icons, when given, left of the text).
     * A tap closes the popup and reports the row's position and text.
     */
    public void showPopup(Context context, final String[] texts, final int[] icons, View anchor, final OnSelectListener listener) {
        final ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                if (icons != null) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
                }
                return textView;
            }
        });
        popup.setAnchorView(anchor);
        popup.setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                listener.onSelect(position, texts[position]);
            }
        });
        popup.show();
    }

    /**
     * The image at path full screen on black in a dialog; the small image's picture shows until
     * the file is loaded. A tap closes it. The last flag (false at its one caller) is not used.
     */
    public void showBigImg(Context context, ImageView imageView, String path, boolean flag) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView bigImg = new ImageView(context);
        bigImg.setBackgroundColor(Color.BLACK);
        bigImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(bigImg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        Glide.with(context).load(path).apply(RequestOptions.placeholderOf(imageView.getDrawable())).into(bigImg);
    }

    public enum YToastEnum {
        success, warn, err
    }
}
