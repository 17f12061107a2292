/*
 * Shows one image note as a photo page inside the image browser's pager. The three-argument
 * constructor keeps the note both in a field and in the arguments. onCreateView inflates the page,
 * binds the photo view, reads the note from the arguments when the field is empty, and loads the
 * image by URI. onDestroyView unbinds the view field.
 */
package com.zenmeza.yccollecttool.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

/*
 * 功    能:浏览图片碎片
 */
@SuppressWarnings("All")
@SuppressLint("ValidFragment")
public class BrowseImgListActivity_Frgmant extends Fragment {

    @Bind(R.id.id_photo_view)
    PhotoView mIdPhotoView;

    /**
     * Set in onAttach and returned by getMyActivity; mContext comes only from the constructors.
     */
    private Activity mActivity;
    private Context mContext;
    private Intent mIntent;
    private NoteBean mNoteBean;
    private int mPosition;

    /**
     * onCreateView reads mNoteBean, which only the three-argument constructor sets (and keeps in
     * the arguments, for a page that the system rebuilds).
     */
    @SuppressLint("ValidFragment")
    public BrowseImgListActivity_Frgmant() {

    }

    @SuppressLint("ValidFragment")
    public BrowseImgListActivity_Frgmant(Context context) {
        this.mContext = context;
    }

    public BrowseImgListActivity_Frgmant(Context context, NoteBean noteBean, int position) {
        this.mContext = context;
        this.mNoteBean = noteBean;
        this.mPosition = position;
        Bundle bundle = new Bundle();
        // NoteBean must be Serializable to go into the bundle, and "noteBean" is the key
        // onCreateView reads back.
        bundle.putSerializable("noteBean", noteBean);
        setArguments(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return this.mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params of the layout's root view are dropped.
        View view = inflater.inflate(R.layout.fg_browse_img, null);
        ButterKnife.bind(this, view);
        // A page rebuilt through the empty constructor has no note in its field, so the note comes
        // from the arguments.
        if (mNoteBean == null) {
            mNoteBean = (NoteBean) getArguments().getSerializable("noteBean");
        }
        // From Android 7.0 on, a FileProvider URI, with the package name plus ".fileprovider" as
        // its authority, replaces the file URI; the photo view loads from either one.
        Uri mShareUri = Uri.fromFile(new File(mNoteBean.getImgPath()));
        // android 7.0 以上要使用 Uri 共享对应的文件；
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mShareUri = FileProvider.getUriForFile(MyApp.getContext(),
                    MyApp.getContext().getPackageName() + ".fileprovider", new File(mNoteBean.getImgPath()));

        }
        mIdPhotoView.setImageURI(mShareUri);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view field, so a page the pager keeps does not hold a destroyed
        // view.
        ButterKnife.unbind(this);
    }
}
