/*
 * Shows one note's image full-screen in a PhotoView, as a page of HistoryShowImgActivity's pager.
 * The note comes from the constructor or, after the system recreates the page, from the arguments.
 * Its file path becomes a URI that the view loads. A tap on the image asks the host activity,
 * found at run time, to toggle its bars.
 */
package com.zenmeza.yccollecttool.History;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

public class Fragment_img_View extends Fragment {

    private static final String TAG = "Fragment_img_View";
    private Intent mIntent;
    PhotoView mIdYyPhotoview;
    private NoteBean mNoteBean;
    private Context mContext;
    /**
     * Set in onAttach and returned by getMyActivity; null until the fragment is attached.
     */
    private Activity mActivity;

    public Fragment_img_View(){

    }

    public Fragment_img_View(Context context) {
        mContext = context;
    }

    /**
     * onCreateView reads the bean's image path, so pages must be built through this constructor.
     * The bean is kept in the arguments too, for a page that the system rebuilds.
     */
    public Fragment_img_View(Context context, NoteBean noteBean) {
        mContext = context;
        mNoteBean = noteBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("noteBean", noteBean);
        setArguments(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_img, null);


        mIdYyPhotoview = view.findViewById(R.id.id_yy_photoview);

        // A page built by the pager through the two-argument constructor already has the bean, so
        // only a recreated page reads it back.
        if (mNoteBean == null) {
            mNoteBean = (NoteBean) getArguments().getSerializable("noteBean");
        }
        String path = mNoteBean.getImgPath();

        Uri uri;
        // From Android N on, the file is turned into a content URI through the app's FileProvider,
        // whose authority is the package name plus ".fileprovider". Older versions use a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }



        mIdYyPhotoview.setImageURI(uri);


        mIdYyPhotoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HistoryShowImgActivity and the Deving screens each host this page with their own
                // showBottom().
                try {
                    // getMethod finds only public methods, so a host without a public no-argument
                    // showBottom throws here. The catch logs it and the tap does nothing.
                    getActivity().getClass().getMethod("showBottom").invoke(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
