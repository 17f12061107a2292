/*
 * Stand-in for the maker's picture-picker SDK (written from the app's calls). chosePic lists the
 * device's pictures (Pictures and DCIM folders) in a full-screen dialog where the user ticks up to
 * max of them. camera: the camera is a device, so the stand-in "takes" the newest picture of the
 * DCIM folder by copying it into the app's files dir (cancel when there is none).
 */
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYChoseSDK {
    private static final YYChoseSDK ourInstance = new YYChoseSDK();

    private Context mContext;

    public static YYChoseSDK getInstance(Context context) {
        ourInstance.mContext = context;
        return ourInstance;
    }

    private YYChoseSDK() {
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    /**
     * Lets the user tick up to max of the device's pictures; 确定 answers the ticked ones (the
     * original files), 取消 or back answers onCancel.
     */
    public void chosePic(boolean showCamera, final int max, final OnSelectListener onSelectListener) {
        final Context context = mContext;
        final List<File> files = new ArrayList<>();
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        sortNewestFirst(files);
        final List<File> checked = new ArrayList<>();

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(context, 12);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        final TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setText("选择图片(0/" + max + ")");
        TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        FrameLayout content = new FrameLayout(context);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(3);
        TextView empty = new TextView(context);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        content.addView(gridView);
        content.addView(empty);
        gridView.setEmptyView(empty);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        final int cellSize = context.getResources().getDisplayMetrics().widthPixels / 3;
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = new FrameLayout(context);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox checkBox = new CheckBox(context);
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                checkBox.setChecked(checked.contains(files.get(position)));
                cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                Glide.with(context).load(files.get(position)).into(imageView);
                return cell;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (checked.contains(file)) {
                    checked.remove(file);
                } else if (checked.size() >= max) {
                    Toast.makeText(context, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    checked.add(file);
                }
                title.setText("选择图片(" + checked.size() + "/" + max + ")");
                adapter.notifyDataSetChanged();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                onSelectListener.onCancel();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ArrayList<Photo> photos = new ArrayList<>();
                for (File file : checked) {
                    photos.add(new Photo(file.getAbsolutePath()));
                }
                onSelectListener.onResult(photos, true);
            }
        });

        dialog.setContentView(root);
        if (!(context instanceof Activity)) {
            setOverlay(dialog);
        }
        dialog.show();
    }

    /**
     * "Takes" a picture: copies the newest picture of the DCIM folder into the app's files dir.
     */
    public void camera(OnSelectListener onSelectListener) {
        List<File> files = new ArrayList<>();
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        if (files.isEmpty()) {
            onSelectListener.onCancel();
            return;
        }
        sortNewestFirst(files);
        File newest = files.get(0);
        String name = newest.getName();
        File target = new File(mContext.getFilesDir(), "camera_" + System.currentTimeMillis() + name.substring(name.lastIndexOf('.')));
        try {
            copy(newest, target);
        } catch (Exception e) {
            e.printStackTrace();
            onSelectListener.onCancel();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(target.getAbsolutePath()));
        onSelectListener.onResult(photos, true);
    }

    private static void findImages(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                findImages(child, out);
            } else {
                String name = child.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".webp") || name.endsWith(".bmp") || name.endsWith(".gif")) {
                    out.add(child);
                }
            }
        }
    }

    private static void sortNewestFirst(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    private static void copy(File from, File to) throws Exception {
        to.getParentFile().mkdirs();
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void setOverlay(Dialog dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
