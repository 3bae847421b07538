package com.telmebex.pager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telmebex.adpater.ColorListAdapter;
import com.telmebex.helper.MySharedPreference;
import com.telmebex.mynamelivewallpaper.R;
import com.telmebex.view.CircleImageView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;

/**
 * Fragment for background
 */

public class BackgroundFragment extends Fragment {

    /**
     * Lets the user choose between a solid colour from the grid and a gallery image. The choice is
     * stored as the string "true" (colour) or "false" (image) under is_Backround_Color.
     */
    RecyclerView recyclerview;
    ColorListAdapter adapater;
    /**
     * RESULT_FROM_GALLERY is passed to startActivityForResult and matched in onActivityResult. The
     * two permission codes are matched in onRequestPermissionsResult.
     */
    public static final int RESULT_FROM_GALLERY = 102;
    public static final int MY_PERMISSIONS_REQUEST_READ__EXTERNAL_STORAGE = 202;
    public static final int MY_PERMISSIONS_REQUEST_NETWORK = 203;
    LinearLayout ll_txtcolor_enable;
    CircleImageView iv_image_gallery;
    ImageButton iv_gallery_change;
    FrameLayout fl_img;
    RadioButton rbBgColor, rbGallery;

    public BackgroundFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_background, container, false);
        setupRecyclerFeed(v);
        ll_txtcolor_enable = v.findViewById(R.id.ll_txtcolor_enable);
        iv_image_gallery = v.findViewById(R.id.iv_gallery_image);
        iv_gallery_change = v.findViewById(R.id.ivbtn_change_gallery);
        fl_img = v.findViewById(R.id.galleryImage);

        iv_gallery_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotoFromGallery();
            }
        });
        final RadioGroup rgBackground = v.findViewById(R.id.rg_background);

        rbBgColor = v.findViewById(R.id.rb_bgcolor);
        rbGallery = v.findViewById(R.id.rb_gallery);
        // This runs before the change listener is attached, so the setChecked calls inside it
        // write no preference and open no picker.
        resetBackGroundColor();
        rgBackground.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_bgcolor:
                        fl_img.setVisibility(View.GONE);
                        ll_txtcolor_enable.setVisibility(View.GONE);
                        // Only the colour flag is written here. The colour itself is stored
                        // elsewhere under backgroundColorKey.
                        MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.is_Backround_Color, "true");
                        break;
                    case R.id.rb_gallery:
                        ll_txtcolor_enable.setVisibility(View.VISIBLE);
                        // Choosing gallery only opens the picker. The flag turns "false" only
                        // after an image comes back, so a cancelled pick leaves the stored mode as
                        // it was.
                        pickPhotoFromGallery();
                        break;
                }
            }
        });
        return v;
    }

    /**
     * this is used for checking sharedpreference is save or not
     */
    void resetBackGroundColor() {

        // Only the literal "false" selects image mode, and any other stored value falls to colour
        // mode. equals is called on the stored value, so it must not be null here.
        if (MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.is_Backround_Color).equals("false")) {
            ll_txtcolor_enable.setVisibility(View.VISIBLE);
            setGallerySelection();
            rbGallery.setChecked(true);
        } else {
            fl_img.setVisibility(View.GONE);
            // The adapter is created by setupRecyclerFeed, which onCreateView calls before this
            // method.
            if (adapater != null) {
                adapater.setColorSelection(MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.backgroundColorKey));
            }
            ll_txtcolor_enable.setVisibility(View.GONE);
            rbBgColor.setChecked(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Uri uri = null;
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the stored preferences keep their previous
        // values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_FROM_GALLERY:
                    // data is used without a check, so a successful gallery result is expected to
                    // carry an intent with a URI.
                    uri = data.getData();
                    
                    /**
                     * here we set background_color is selected background image by gallery
                     * setting this key to show gallery on background fragment resume
                     */
                    MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.is_Backround_Color, "false");
                    // The uncropped source path (null when the URI gives none) is saved first, so
                    // an image is recorded even if the crop is cancelled. A successful crop
                    // overwrites it.
                    MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.backgroundImageKey, getActualPath(uri, getActivity().getApplicationContext()));
                    // The crop is locked to a 9:16 portrait frame. Its result returns to this
                    // fragment under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(uri).setFixAspectRatio(true).setAspectRatio(9, 16).start(getContext(), this);
                    break;
						
					    /* Getting result of crop image with croper lib
                    used CropImage.ActivityResult for result of image crop*/
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == Activity.RESULT_OK) {
                        Uri resultUri = result.getUri();
                        MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.is_Backround_Color, "false");
                        MySharedPreference.setValue(getActivity().getApplicationContext(), R.string.backgroundImageKey, resultUri.toString().replace("file://", ""));
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        Exception error = result.getError();
                    }

                    // Refreshes the preview from whichever path is now stored.
                    setGallerySelection();
                    break;
            }
        }
    }

    /**
     * Returns the DATA column of the first row the URI resolves to, or null when there is no such
     * row or column.
     */
    private String getActualPath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) return null;
        int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        cursor.close();
        return path;
    }

    /**
     * Checking permission for reading Gallery image result
     */
    public void pickPhotoFromGallery() {
        // Runtime permission checks exist only from API 23. Below that, the permission is granted
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (getGalleryPermissionStatus()) {
                //Permission granted already
                pickFromGallery();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ__EXTERNAL_STORAGE);
            }
        } else {
            pickFromGallery();
        }
    }

    /**
     * Returns true only when the permission is already granted. Both rationale branches leave the
     * result false.
     */
    public boolean getGalleryPermissionStatus() {
        boolean call_status = false;
        /**check there is permission is given by user of not
         * if not given bydefault then it show permission request accross all other apps
         */
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {

            } else {
                // No explanation needed, we can request the permission.
            }
        } else {
            return true;
        }
        return call_status;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // If request is cancelled, the result arrays are empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ__EXTERNAL_STORAGE: {

                // A denied or cancelled request only shows a toast, and the picker is not opened.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else {
                    Toast.makeText(getActivity(), "Permission not granted", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // This request code is matched but has no action.
            case MY_PERMISSIONS_REQUEST_NETWORK: {
            }
        }
    }

    /**
     * create action Intent for picking image from gallery
     */
    public void pickFromGallery() {
        //Create an Intent with action as ACTION_PICK
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        // Launching the Intent
        startActivityForResult(Intent.createChooser(intent, "select Image"), RESULT_FROM_GALLERY);
    }

    /**
     * Setting up grid recyclerview for showing colors
     *
     * @param view
     */
    private void setupRecyclerFeed(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        // Six columns, so the twelve colours below fill exactly two rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
        recyclerview.setLayoutManager(manager);
        // Each cell gets 8 px on every side, giving a 16 px gap between neighbours and 8 px at the
        // edges.
        recyclerview.addItemDecoration(new SpacesItemDecoration(8));
        adapater = new ColorListAdapter(getActivity());
        recyclerview.setAdapter(adapater);

        ArrayList<String> data = new ArrayList<>();

        data.add("#2b2828");
        data.add("#d35859");
        data.add("#d4bffc");
        data.add("#e8e666");
        data.add("#485760");
        data.add("#6799d0");
        data.add("#5b5379");
        data.add("#adf2c4");

        data.add("#ffffff");
        data.add("#f79e31");
        data.add("#ef3081");
        data.add("#850c23");

        // The entries are hex colour strings that the adapter renders as swatches.
        adapater.addAll(data);

    }

    /**
     * recyclerview space decoration class
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Offset in pixels, applied equally to all four sides of each item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * Checking if selected listitem is gallery then bydefault method calling
     * and get path of Gallery image getting by sharedpreference of sharefpreference
     */
    private void setGallerySelection() {
        String val = MySharedPreference.getValue(getActivity().getApplicationContext(), R.string.backgroundImageKey);
        // Only a null path is skipped. A path that no longer decodes makes decodeFile return null,
        // and the preview then shows as empty.
        if (val != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(val);
            fl_img.setVisibility(View.VISIBLE);

            iv_image_gallery.setImageBitmap(bitmap);
        }
    }


    /**
     * here we create round icon bitmap from bitmap image for crop circle
     * @param scaleBitmapImage
     * @return
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        // The output is always 500x500. The whole source is stretched into that square whatever
        // its aspect ratio.
        int targetWidth = 500;
        int targetHeight = 500;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        // The circle is centred at (249.5, 249.5) with radius 250, so it spans the full bitmap.
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);
        // Drawing is clipped to the circle. Pixels outside it keep the transparent ARGB_8888
        // initial value.
        canvas.clipPath(path);
        canvas.drawBitmap(scaleBitmapImage,
                new Rect(0, 0, scaleBitmapImage.getWidth(),
                        scaleBitmapImage.getHeight()),
                new Rect(0, 0, targetWidth,
                        targetHeight), null);
        return targetBitmap;
    }


}
