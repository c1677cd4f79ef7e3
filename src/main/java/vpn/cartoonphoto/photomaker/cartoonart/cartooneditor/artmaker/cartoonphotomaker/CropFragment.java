/*
 * Shows the picked photo in a square frame as wide as the screen, lets the user turn it in quarter
 * turns, and passes a JPEG snapshot of the frame to the stylize screen. onCreate reads the display
 * width before onCreateView uses it to size the frame, the image and the grid. Each rotation
 * replaces croppedBitmap with a new turned copy. Next grabs the frame's drawing cache, writes it
 * to Temp/Image.jpg on external storage and adds the PhotoHolder fragment with that path. Cancel
 * goes back to MainActivity instead.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import base.BaseActivity;
import imageutils.BitmapHelper;

public class CropFragment extends Fragment {
    RelativeLayout mainLayout;
    ImageView imageView;
    String selectedImagePath;
    Bitmap originalBitmap;
    /**
     * Starts as the same object as originalBitmap. Each rotation replaces it with a new bitmap and
     * never changes it in place.
     */
    Bitmap croppedBitmap;
    ImageView gridView;
    ImageView cancelButton, leftRotateButton, rightRotateButton, nextButton;
    /**
     * Display width in pixels, filled in onCreate. It sets the size of all three square views and
     * is the target size for decoding.
     */
    int screenWidth;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.croppage, viewGroup, false);
        mainLayout = view.findViewById(R.id.mainlayout);
        imageView = view.findViewById(R.id.image);
        gridView = view.findViewById(R.id.grid);
        // Frame, image and grid overlay all get the same screenWidth square so the grid lines up
        // with the picture. screenWidth is set in onCreate, and while it is still 0 these views
        // get zero size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        layoutParams1.width = screenWidth;
        layoutParams1.height = screenWidth;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams2.width = screenWidth;
        layoutParams2.height = screenWidth;
        mainLayout.setLayoutParams(layoutParams);
        imageView.setLayoutParams(layoutParams2);
        gridView.setLayoutParams(layoutParams1);
        cancelButton = view.findViewById(R.id.cancel);
        leftRotateButton = view.findViewById(R.id.leftrotate);
        rightRotateButton = view.findViewById(R.id.rightrotate);
        nextButton = view.findViewById(R.id.next);
        BitmapHelper.getInstance();
        // The incoming key holds a list of paths and only the first is used. The outgoing bundle
        // reuses the same key but stores a single string.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            selectedImagePath = getArguments().getStringArrayList("SELECTED_IMAGES").get(0);
        }
        // The decoder is asked for a screenWidth by screenWidth target, the same square the image
        // view is given.
        originalBitmap = BitmapHelper.getInstance().decodeBitmap(selectedImagePath, screenWidth, screenWidth);
        croppedBitmap = originalBitmap;
        imageView.setImageBitmap(originalBitmap);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainActivity();
            }
        });
        rightRotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap turns the current bitmap, not the original, so turns add up. Width and
                // height swap, e.g. 1080x720 becomes 720x1080.
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(croppedBitmap);
            }
        });
        leftRotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix = new Matrix();
                // 270 degrees clockwise is one quarter turn counterclockwise, so four taps of
                // either button bring the photo back to its starting orientation.
                matrix.postRotate(270);
                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(croppedBitmap);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The snapshot is what the frame shows on screen, including the image view's
                // scaling, not the bitmap's own pixels. The cache is copied before it is disabled,
                // because disabling it releases the cache bitmap.
                mainLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
                mainLayout.setDrawingCacheEnabled(false);
                File destinationFile;
                File path = new File(Environment.getExternalStorageDirectory().toString(), "Temp");
                if (!path.exists()) {
                    path.mkdirs();
                }
                // The name is fixed, so every run overwrites the same file. PhotoHolder deletes it
                // after decoding it.
                destinationFile = new File(path.getAbsolutePath() + File.separator + "Image" + ".jpg");
                try {
                    // A failure here is only logged. If the file cannot be made, opening the
                    // stream below fails too and the method returns.
                    destinationFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting. The whole encoded image is held in
                // memory before it is written out.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(destinationFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Without the snapshot file the style screen has nothing to load, so the crop
                    // screen stays.
                    return;
                }
                try {
                    // A failed write is only logged, and the next screen is still opened with the
                    // path.
                    outputStream.write(bytes.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The snapshot can be recycled here because only the file path is passed on.
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
                // PhotoHolder reads this key with getString in its onCreate.
                Bundle args = new Bundle();
                args.putString("SELECTED_IMAGES", destinationFile.getPath());
                ((BaseActivity) getActivity()).addFragment(PhotoHolder.class.getName(), args);
                getActivity().overridePendingTransition(R.anim.rotate_right, R.anim.rotate_left);
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Fragment onCreate runs before onCreateView, so the width is ready when the views are
        // sized.
        screenWidth = displayMetrics.widthPixels;
    }


    public void goToMainActivity() {
        // Starts a new MainActivity and finishes the host activity, so the crop screen does not
        // stay behind it.
        startActivity(new Intent(getContext(), MainActivity.class));
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }


}
