/*
 * Turns the cropped photo into a styled picture with a TensorFlow style-transfer graph and lets
 * the user pick a style from a thumbnail strip. onCreate loads the graph and the photo from the
 * path given by the crop screen, deletes that file and starts a Facebook interstitial. selectStyle
 * writes the chosen style into styleVector. Each StylizeTask copies that vector, runs stylize on a
 * background thread and shows the result in previewView. Done captures mainLayout into the static
 * resultBitmap, saves it and opens Background_activity, while cancel uses back navigation. An
 * AdMob interstitial is requested on each resume and shown after saving.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

import base.BaseActivity;
import imageutils.BitmapHelper;
import logging.Logger;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.Background_activity;

public class PhotoHolder extends Fragment {
    private static final Logger logger = new Logger();
    private TensorFlowInferenceInterface tensorFlowInterface;
    /**
     * Set by selectStyle to whether the weights summed to zero.
     */
    private boolean invalidSum = false;
    private int styleCount = 0;
    /**
     * One slot per style the graph accepts, fed as the style_num tensor. Its length must match the
     * 26 passed to feed in stylize.
     */
    private final float[] styleVector = new float[26];
    private int[] pixels; // intermediate pixel buffer
    private float[] inputBuffer; // float values that will be passed to inference process
    /**
     * Static, so it outlives the fragment instance that set it.
     */
    public static Bitmap resultBitmap;
    /**
     * Static, so the highlighted thumbnail stays the same when a new PhotoHolder is created in the
     * same process.
     */
    public static int selectedPosition = 0;
    Bitmap sourceBitmap;
    Bitmap cachedBitmap;
    int screenWidth;
    String selectedImagePath;
    RelativeLayout mainLayout;
    ImageView originalView, previewView;
    LinearLayout progressLayout;
    ImageView cancelButton, doneButton;
    private RecyclerView thumbnailList;
    ThumbnailAdapter thumbnailAdapter;
    private ProgressDialog loadingDialog;

    private InterstitialAd fbInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    int alpha;

    /**
     * Reads from the thumbnails folder in assets. If the file cannot be opened it returns null,
     * which leaves the thumbnail view without an image.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String path) {
        try (InputStream inputStream = context.getAssets().open("thumbnails/" + path)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            logger.error("Error opening bitmap!", e);
        }
        return null;
    }

    private Bitmap stylize(Bitmap original, float[] style) {

        // Works on a mutable copy, so the source bitmap stays unchanged and can be styled again
        // with another style.
        Bitmap bitmap = original.copy(original.getConfig(), true);

        // Three floats per pixel, stored R, G, B in row order. For example, a 1080x1080 bitmap
        // needs 3,499,200 floats.
        inputBuffer = new float[bitmap.getHeight() * bitmap.getWidth() * 3];

        styleCount++;

        // pixels and inputBuffer are fields reused by every call. AsyncTask.execute runs tasks one
        // at a time on its serial executor, so two stylize calls from tasks never use them at the
        // same time.
        pixels = new int[bitmap.getHeight() * bitmap.getWidth()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; ++i) {
            // For 0xFF336699 this gives 51/255 = 0.2, 102/255 = 0.4 and 153/255 = 0.6. The alpha
            // byte is dropped.
            final int val = pixels[i];
            // Extract R, G, B from composite RGB value, and scale inputBuffer range to 0 to 1
            inputBuffer[i * 3] = ((val >> 16) & 0xFF) / 255.0f;
            inputBuffer[i * 3 + 1] = ((val >> 8) & 0xFF) / 255.0f;
            inputBuffer[i * 3 + 2] = (val & 0xFF) / 255.0f;
        }

        // Copy the input data into TensorFlow.
        tensorFlowInterface.feed("input", inputBuffer, 1, bitmap.getHeight(), bitmap.getWidth(), 3);

        // Feed the selected style vector
        tensorFlowInterface.feed("style_num", style, 26);

        // Run the style transfer graph.
        tensorFlowInterface.run(
                new String[]{"transformer/expand/conv3/conv/Sigmoid"}, false);

        // Grab our new output values and feed them into the inputBuffer
        tensorFlowInterface.fetch("transformer/expand/conv3/conv/Sigmoid", inputBuffer);

        // Composite the float array back into the intermediate pixel buffer
        for (int i = 0; i < pixels.length; ++i) {
            // The output node is a sigmoid, so each channel lies between 0 and 1. Multiplied by
            // 255 and truncated, 0.5 becomes 127. The alpha byte is forced to 0xFF, so every
            // result pixel is opaque.
            pixels[i] =
                    0xFF000000
                            | (((int) (inputBuffer[i * 3] * 255)) << 16)
                            | (((int) (inputBuffer[i * 3 + 1] * 255)) << 8)
                            | ((int) (inputBuffer[i * 3 + 2] * 255));
        }

        // Write the pixel values back to the copied bitmap.
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        return bitmap;
    }

    // Builds a one-hot style vector for the given style index
    private void selectStyle(int id, float weight) {


        // Adding weight 26 times gives 26 times weight, so invalidSum is true only for a weight of
        // zero. The weight does not change the vector itself.
        float sum = 0;

        for (int j = 0; j < styleVector.length; j++) {
            sum += weight;
        }

        invalidSum = (sum == 0.0f);


        // Index id gets 1 and every other slot gets 0, e.g. id 3 puts a 1 in slot 3. An id outside
        // 0 to 25 leaves every slot at 0.
        for (int i = 0; i < styleVector.length; i++) {
            if (i == id) {
                styleVector[i] = 1;
            } else {
                styleVector[i] = 0;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return layoutInflater.inflate(R.layout.camera_connection_fragment_stylize, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The thumbnail names come from the App object, and each name's adapter position is used
        // as its style index.
        thumbnailAdapter = new ThumbnailAdapter(((App) getActivity().getApplication()).thumbnailNames);
        thumbnailList = view.findViewById(R.id.grid_layout);
        doneButton = view.findViewById(R.id.action_done);
        cancelButton = view.findViewById(R.id.cancel);
        thumbnailList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        thumbnailList.setAdapter(thumbnailAdapter);
        progressLayout = view.findViewById(R.id.progresslayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
        // The progress overlay is a square 50 pixels narrower than the screen.
        layoutParams.width = screenWidth - 50;
        layoutParams.height = screenWidth - 50;
        progressLayout.setLayoutParams(layoutParams);
        progressLayout.setVisibility(View.GONE);
        previewView = view.findViewById(R.id.imageview);
        originalView = view.findViewById(R.id.imageview1);
        mainLayout = view.findViewById(R.id.mainlayout);
        // Both views show the unstyled photo until the first task finishes.
        originalView.setImageBitmap(sourceBitmap);
        previewView.setImageBitmap(sourceBitmap);


        selectStyle(0, 1);

        SeekBar seekBar = view.findViewById(R.id.seek);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alpha = progress;
                // With an int argument this is ImageView's image alpha, where 0 is transparent and
                // 255 is opaque. The values reached depend on the seek bar's maximum.
                previewView.setAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // StylizeTask copies styleVector when it is made, so style 0 must be set before this first
        // task is created.
        selectStyle(0, 1);
        new StylizeTask(getActivity(), sourceBitmap).execute();


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndOpenEditor();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeStylize();
            }
        });

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Create a TensorFlow inference interface instance.
        tensorFlowInterface = new TensorFlowInferenceInterface(getActivity().getAssets(), "file:///android_asset/stylize_quantized.pb");
        // The screen width is read here so that it is ready when onViewCreated sizes the progress
        // layout.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // The arguments must hold the SELECTED_IMAGES string set by the crop screen. If there are
        // no arguments, this line throws.
        selectedImagePath = getArguments().getString("SELECTED_IMAGES");
        sourceBitmap = BitmapHelper.getInstance().loadBitmap(selectedImagePath);

        // The temporary snapshot is deleted once it is decoded, since the bitmap now holds the
        // image.
        File work = new File(selectedImagePath);
        if (work.exists()) {
            work.delete();
        }

        // The ad and its loading dialog start as soon as the fragment is created, before the view
        // exists.
        loadFacebookInterstitial();


    }


    public void closeStylize() {
        // Leaves through the activity's back handling and plays a slide animation.
        getActivity().onBackPressed();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


    }


    @SuppressLint("WrongConstant")
    public void closeIfDone(boolean isDone) {
        // Only true triggers back navigation; false does nothing.
        if (isDone) {
            getActivity().onBackPressed();
        }
    }

    public void saveAndOpenEditor() {

        // The capture stays in the static field after this method returns. onDestroy recycles it.
        resultBitmap = captureView(mainLayout);
        String resultBitmap_path = BitmapHelper.getInstance().saveBitmap(resultBitmap, null);
        BitmapHelper.getInstance().refreshGallery(getActivity(), resultBitmap_path);

        // Only a non-null saved path opens the next screen and the ad. A failed save keeps the
        // user on this screen.
        if (resultBitmap_path != null) {
            startActivity(new Intent(getActivity(), Background_activity.class));

            showAdMobInterstitial();


        }

    }


    public static Bitmap captureView(View view) {
        // Uses the view's current size, so the view must already be laid out; a zero width or
        // height makes createBitmap throw. The canvas is first filled with the view's background,
        // or white if it has none, so transparent parts come out over that color.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public class StylizeTask extends AsyncTask<Void, Void, Void> {
        Bitmap input, result;
        // The style chosen when the task is made: a later tap changes styleVector, not this copy.
        final float[] style = styleVector.clone();

        public StylizeTask(Context context, Bitmap inputBitmap) {
            input = inputBitmap;
        }

        /**
         * Only stylize runs here, off the UI thread. The views are changed in onPreExecute and
         * onPostExecute, which run on the UI thread.
         */
        @Override
        public Void doInBackground(Void... voids) {
            result = stylize(input, style);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hides the overlay that onPreExecute showed and puts the styled result in the
            // preview.
            if (progressLayout.getVisibility() == View.VISIBLE) {
                progressLayout.setVisibility(View.GONE);
            }
            previewView.setImageBitmap(result);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The overlay is shown on the UI thread before the background work starts.
            if (progressLayout.getVisibility() == View.GONE) {
                progressLayout.setVisibility(View.VISIBLE);
            }

        }
    }


    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

        ArrayList<String> thumbnailPaths;

        public ThumbnailAdapter(ArrayList<String> thumbnailNames) {
            thumbnailPaths = thumbnailNames;
        }

        @Override
        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.list_item, parent, false);
            return new ThumbnailHolder(view);
        }


        @Override
        public void onBindViewHolder(final ThumbnailHolder holder, final int position) {
            // The thumbnail is decoded from assets on the UI thread every time a row is bound.
            holder.thumbnailView.setImageBitmap(loadBitmapFromAssets(PhotoHolder.this.getActivity(), thumbnailPaths.get(position)));
            // The marker shows only on the row that matches the static selectedPosition.
            if (position == selectedPosition) {
                holder.selectionMarker.setVisibility(View.VISIBLE);
            } else {
                holder.selectionMarker.setVisibility(View.GONE);
            }
            holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The style is set before the task is made, so the new task copies it.
                    selectStyle(position, 1);
                    new StylizeTask(PhotoHolder.this.getActivity(), sourceBitmap).execute();
                    // selectedPosition is updated after the task starts. notifyDataSetChanged
                    // rebinds every row, so the marker moves to the tapped one.
                    selectedPosition = position;
                    ThumbnailAdapter.this.notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return thumbnailPaths.size();
        }

        public class ThumbnailHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnailView;
            ImageView selectionMarker;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                thumbnailView = itemView.findViewById(R.id.imageview);
                selectionMarker = itemView.findViewById(R.id.imgSelecter);

            }
        }
    }


    private void loadFacebookInterstitial() {
        // The dialog is made non-cancelable below, so it closes only through the timeout, an ad
        // error or a loaded ad.
        loadingDialog = new ProgressDialog(getActivity(), R.style.s_FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();

        // After 5000 ms a dialog that is still open is closed and the ad reference cleared. An ad
        // that loads later is then not shown, because onAdLoaded checks for null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    fbInterstitialAd = null;
                }
            }
        }, 5000);
        loadingDialog.setCancelable(false);

        fbInterstitialAd = new InterstitialAd(getActivity(), (getString(R.string.fb_interstitial)));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Clearing the reference after the ad is closed means onAdLoaded cannot show this
                // ad again.
                fbInterstitialAd = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                fbInterstitialAd = null;
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This null check is what lets the timeout above stop a late ad from showing.
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    loadingDialog.dismiss();
                    fbInterstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The request starts only after the listener is attached, so every callback reaches it.
        fbInterstitialAd.loadAd();

    }


    private void loadAdMobInterstitial(Context context) {
        // Each call makes a new ad object and request, replacing any earlier one.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Both of these callbacks clear the reference, so showAdMobInterstitial does
                // nothing afterwards until onResume requests a new one.
                adMobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);


            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adMobInterstitial = null;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });

    }

    private void showAdMobInterstitial() {
        // Shows nothing if the ad has not loaded yet or a callback has cleared the reference.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new AdMob interstitial is requested each time the screen resumes.
        loadAdMobInterstitial(getActivity());
    }

    @Override
    public synchronized void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stylize tasks still queued read sourceBitmap, so it is recycled after them, on their
        // executor.
        final Bitmap source = sourceBitmap;
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (source != null && !source.isRecycled()) source.recycle();
            }
        });
        // Recycled right away on the UI thread, unlike sourceBitmap, which waits for queued tasks.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) cachedBitmap.recycle();
        if (resultBitmap != null && !resultBitmap.isRecycled()) resultBitmap.recycle();
    }

}
