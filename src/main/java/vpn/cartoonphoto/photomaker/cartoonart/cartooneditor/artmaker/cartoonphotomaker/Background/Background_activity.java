/*
 * Shows the photo held in PhotoHolder.resultBitmap over a selectable background frame and lets the
 * user add picture stickers, text stickers and a brightness color filter. Each sticker is a
 * StickerView added to canvasFrame and kept in the stickers list, and selectedSticker is the one
 * in edit mode. The frame, sticker, text and save handlers take that sticker out of edit mode
 * through editStateListener. Saving draws canvasFrame into a bitmap, crops it to its
 * non-transparent pixels, stores it in ImageCache, writes it as a JPEG to external storage and
 * then opens the share screen. onCreate wires everything and must set the inflater and sticker ids
 * before it builds the gallery.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import adapter.FrameAdapter;
import filter.BrightnessFilter;
import listener.EditStateListener;
import model.FrameItem;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.PhotoHolder;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.R;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View.EditableView;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View.HorizontalListView;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View.StickerView;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.SplashExit.activities.S_ShareActivity;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.TextDemo.AddTextActivity;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.TextDemo.TextResult;

public class Background_activity extends AppCompatActivity {
    static List<View> stickerViews = new ArrayList();
    /**
     * Index into frameItems of the chosen background, set by the frame list click handler. It is
     * static, so it outlives this instance; onBackPressed resets it to 0 so the next visit starts
     * on the first frame.
     */
    public static int selectedFrame = 0;
    LinearLayout stickerLayout;
    /**
     * Holds the most recent text sticker bitmap after onActivityResult has doubled its size.
     */
    public Bitmap scaledBitmap;


    /**
     * Runs before onCreate, so the stickers list and editStateListener exist before any tab
     * handler or sticker callback can use them. The listener checks for null because no sticker is
     * selected until the first one is added.
     */
    public Background_activity() {
        new Random();
        this.stickers = new ArrayList();
        this.editStateListener = new EditStateListener() {
            @Override
            public void onEditDismissed() {
                if (Background_activity.this.selectedSticker != null) {
                    Background_activity.this.selectedSticker.setInEdit(false);
                }
            }
        };
    }

    /**
     * The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap throw.
     * If nothing drawn has any opacity, cropToContent returns null, and so does this method.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmapScreen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmapScreen));
        return cropToContent(bitmapScreen);
    }

    /**
     * The old selection leaves edit mode before the new one enters it, so at most one of these
     * stickers is in edit mode at a time. The argument must not be null because setInEdit is
     * called on it; addBitmapSticker uses this method.
     */
    private void setSelectedSticker(StickerView newSelectedSticker) {
        if (this.selectedSticker != null) {
            this.selectedSticker.setInEdit(false);
        }
        this.selectedSticker = newSelectedSticker;
        this.selectedSticker.setInEdit(true);
    }

    /**
     * Same steps as setSelectedSticker; addSticker uses this one.
     */
    private void setActiveSticker(StickerView newSelectedSticker) {
        if (this.selectedSticker != null) {
            this.selectedSticker.setInEdit(false);
        }
        this.selectedSticker = newSelectedSticker;
        this.selectedSticker.setInEdit(true);
    }

    /**
     * Filled by initStickerResIds. A gallery position is an index into this array, not a resource
     * id.
     */
    private int[] stickerImages;
    /**
     * Stickers currently on canvasFrame. onBringToFront moves a sticker to the end of this list,
     * and onDelete takes it out.
     */
    private ArrayList<View> stickers;
    /**
     * A single instance is shared by every deletion; zoomOutAnimation is likewise shared by every
     * sticker that is added.
     */
    private Animation zoomInAnimation;
    private Animation zoomOutAnimation;
    /**
     * The onSelect handlers take this view out of edit mode when it is not null.
     */
    EditableView editableView;
    EditStateListener editStateListener;
    public Animation slideUpAnimation;

    /**
     * Returns true only if the JPEG (quality 100) was written and flushed. The name has one-second
     * resolution, so two saves in the same second share a file name and the later write replaces
     * the earlier file.
     */
    private boolean saveImageToCache(Bitmap resultBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File sdDir = Environment.getExternalStorageDirectory();
        File dir = new File(sdDir.getAbsolutePath() + "/" + ImageCache.cacheDirectoryName);
        // The result is ignored. If the directory cannot be made, the FileOutputStream below
        // throws and the method returns false.
        dir.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(dir, fileName);
        file.renameTo(file);

        // This file URI is only logged.
        String cachePath = "file://" + sdDir.getAbsolutePath() + "/" + ImageCache.cacheDirectoryName + "/" + fileName;

        // Set before the write, so it names the new file even when writing fails.
        ImageCache.cachedImagePath = sdDir.getAbsolutePath() + "/" + ImageCache.cacheDirectoryName + "/" + fileName;
        Log.d("cache uri=", cachePath);
        // try-with-resources closes the stream on both paths. Any exception, including one thrown
        // by compress, is logged and turns into false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Sent only after the data is flushed, so the media scanner indexes the finished file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * resId is a position in stickerImages, for example 0 for R.mipmap.s1, not a resource id.
     */
    private void addSticker(int resId) {
        this.currentSticker = new StickerView(this);
        this.currentSticker.setImageResource(this.stickerImages[resId]);
        this.currentSticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                // Deletes whichever sticker is selected when the callback runs. It leaves the list
                // at once but stays in canvasFrame until the zoom-in animation ends, so the
                // animation can be seen.
                final View deletedSticker = Background_activity.this.selectedSticker;
                Background_activity.this.stickers.remove(deletedSticker);
                deletedSticker.startAnimation(Background_activity.this.zoomInAnimation);
                // zoomInAnimation is one shared object, so each deletion replaces the previous
                // listener. The listener removes the sticker deleted here, even if another one was
                // selected while the animation ran.
                Background_activity.this.zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        Background_activity.this.canvasFrame.removeView(deletedSticker);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onSelect(StickerView stickerView) {
                if (Background_activity.this.editableView != null) {
                    Background_activity.this.editableView.setInEdit(false);
                }
                Background_activity.this.selectedSticker.setInEdit(false);
                Background_activity.this.selectedSticker = stickerView;
                Background_activity.this.selectedSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                // Moves the sticker to the end of the list. With [A, B, C], bringing B forward
                // gives index 1, which is not 2, so B is removed and appended, giving [A, C, B]. A
                // sticker that is already last is left alone.
                int currentIndex = Background_activity.this.stickers.indexOf(stickerView);
                if (currentIndex != Background_activity.this.stickers.size() - 1) {
                    Background_activity.this.stickers.add(Background_activity.this.stickers.remove(currentIndex));
                }
            }
        });
        // The sticker view spans the whole canvas frame.
        this.canvasFrame.addView(this.currentSticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickers.add(this.currentSticker);
        setActiveSticker(this.currentSticker);
        // After starting the animation, the shared zoom-out listener is replaced with one that
        // does nothing.
        this.currentSticker.startAnimation(this.zoomOutAnimation);
        this.zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void saveAndShare() {
        // The captured bitmap is already cropped to the non-transparent area of canvasFrame.
        Bitmap shareBitmap = captureView(this.canvasFrame);
        // The bitmap is kept in ImageCache before the file is written. The share screen starts
        // only when saveImageToCache has written the file.
        ImageCache.cachedBitmap = shareBitmap;
        if (saveImageToCache(shareBitmap)) {
            startActivity(new Intent(this, S_ShareActivity.class));
        }
    }

    ImageView mainImageView;
    StickerView currentSticker;
    StickerView primarySticker;
    StickerView secondarySticker;
    private LayoutInflater inflater;
    private StickerView selectedSticker;

    LinearLayout frameTab;
    LinearLayout stickerTab;
    LinearLayout textTab;

    FrameLayout canvasFrame;
    HorizontalScrollView stickerScrollView;
    HorizontalListView frameList;
    ArrayList<FrameItem> frameItems;
    FrameAdapter frameAdapter;
    ImageView frameBackground;
    ImageView saveButton;
    ImageView backSaveButton;

    LinearLayout brightnessPanel;
    ImageView brightnessButton;
    LinearLayout brightnessLayout;
    SeekBar brightnessSeekBar;


    /**
     * Builds 15 background entries, each using the same drawable for both FrameItem arguments. The
     * list must already be found in onCreate before this runs.
     */
    private void initFrameList() {
        this.frameItems = new ArrayList<>();
        this.frameItems.add(new FrameItem(R.drawable.b1, R.drawable.b1));
        this.frameItems.add(new FrameItem(R.drawable.b2, R.drawable.b2));
        this.frameItems.add(new FrameItem(R.drawable.b3, R.drawable.b3));
        this.frameItems.add(new FrameItem(R.drawable.b4, R.drawable.b4));
        this.frameItems.add(new FrameItem(R.drawable.b5, R.drawable.b5));
        this.frameItems.add(new FrameItem(R.drawable.b6, R.drawable.b6));
        this.frameItems.add(new FrameItem(R.drawable.b7, R.drawable.b7));
        this.frameItems.add(new FrameItem(R.drawable.b8, R.drawable.b8));
        this.frameItems.add(new FrameItem(R.drawable.b9, R.drawable.b9));
        this.frameItems.add(new FrameItem(R.drawable.b10, R.drawable.b10));
        this.frameItems.add(new FrameItem(R.drawable.b11, R.drawable.b11));
        this.frameItems.add(new FrameItem(R.drawable.b12, R.drawable.b12));
        this.frameItems.add(new FrameItem(R.drawable.b13, R.drawable.b13));
        this.frameItems.add(new FrameItem(R.drawable.b14, R.drawable.b14));
        this.frameItems.add(new FrameItem(R.drawable.b15, R.drawable.b15));

        this.frameAdapter = new FrameAdapter(this, this.frameItems);
        this.frameList.setAdapter(this.frameAdapter);
        this.frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getChildCount covers only the rows that currently exist, so this resets the
                // highlight of the visible items to R.color.tran.
                for (int i = 0; i < adapterView.getChildCount(); i++) {
                    adapterView.getChildAt(i).setBackgroundColor(Background_activity.this.getResources().getColor(R.color.tran));
                }
                // The chosen background goes into frameBackground, behind the content, and its
                // position is saved in selectedFrame before the adapter redraws.
                Background_activity.this.frameBackground.setImageResource(Background_activity.this.frameItems.get(position).getResId());
                Background_activity.selectedFrame = position;
                Background_activity.this.frameAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initStickerResIds() {
        // Holds 37 ids: position i holds R.mipmap.s(i+1), and the gallery shows them in this
        // order.
        this.stickerImages = new int[]{
                R.mipmap.s1,
                R.mipmap.s2,
                R.mipmap.s3,
                R.mipmap.s4,
                R.mipmap.s5,
                R.mipmap.s6,
                R.mipmap.s7,
                R.mipmap.s8,
                R.mipmap.s9,
                R.mipmap.s10,
                R.mipmap.s11,
                R.mipmap.s12,
                R.mipmap.s13,
                R.mipmap.s14,
                R.mipmap.s15,
                R.mipmap.s16,
                R.mipmap.s17,
                R.mipmap.s18,
                R.mipmap.s19,
                R.mipmap.s20,
                R.mipmap.s21,
                R.mipmap.s22,
                R.mipmap.s23,
                R.mipmap.s24,
                R.mipmap.s25,
                R.mipmap.s26,
                R.mipmap.s27,
                R.mipmap.s28,
                R.mipmap.s29,
                R.mipmap.s30,
                R.mipmap.s31,
                R.mipmap.s32,
                R.mipmap.s33,
                R.mipmap.s34,
                R.mipmap.s35,
                R.mipmap.s36,
                R.mipmap.s37
        };
    }

    /**
     * Needs stickerImages and inflater to be set first, which onCreate does just before calling
     * this.
     */
    private void initStickerGallery() {
        this.stickerLayout = (LinearLayout) findViewById(R.id.StickerLayout);
        for (int index = 0; index < this.stickerImages.length; index++) {
            // Inflated with attachToRoot false so the row can be filled in before addView attaches
            // it below.
            View stickerLayout = this.inflater.inflate(R.layout.sticker_layout_gallery, this.stickerLayout, false);
            ImageView imageView = (ImageView) stickerLayout.findViewById(R.id.HairStyleImageView);
            imageView.setImageResource(this.stickerImages[index]);
            // Copied into a final local so each click listener adds the sticker at its own
            // position rather than the loop's last value.
            final int position = index;
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Background_activity.this.addSticker(position);
                }
            });
            ((TextView) stickerLayout.findViewById(R.id.HairStyleTextView)).setText("info " + index);
            this.stickerLayout.addView(stickerLayout);
        }
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels; null if it has none.
    public Bitmap cropToContent(Bitmap srcBitmap) {
        // The minimums start past the last pixel and the maximums at -1, so the first pixel with
        // any opacity sets all four bounds.
        int minX = srcBitmap.getWidth();
        int minY = srcBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Reads every pixel through getPixel, so the cost grows with width times height.
        for (int y = 0; y < srcBitmap.getHeight(); y++) {
            for (int x = 0; x < srcBitmap.getWidth(); x++) {
                // Shifting right by 24 and masking with 255 takes the alpha byte of the ARGB
                // color; any alpha above 0 counts as content.
                if (((srcBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // With no visible pixel, maxX stays -1 and minX stays at the width, so this test catches
        // the empty case.
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // The bounds are inclusive, hence the +1. Visible pixels at x 10 to 19 and y 5 to 7 give a
        // 10 by 3 bitmap taken from (10, 5).
        return Bitmap.createBitmap(srcBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    // Multiplies the bitmap's alpha channel by the given alpha (0-255).
    public Bitmap applyAlpha(Bitmap originalBitmap, int alpha) {

        // Canvas needs a mutable bitmap, so an immutable one is copied. A mutable input is changed
        // in place and returned itself.
        if (!originalBitmap.isMutable()) {
            originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // The color has only an alpha byte, and DST_IN keeps each pixel scaled by that alpha. With
        // alpha 128, a pixel at 255 ends near 128 and one at 200 ends near 100. The mask keeps the
        // value to one byte, so 256 acts as 0.
        new Canvas(originalBitmap).drawColor((alpha & 0xff) << 24, PorterDuff.Mode.DST_IN);
        return originalBitmap;
    }


    /**
     * Used for text results. It uses the same delete and bring-to-front rules as addSticker, but
     * its onSelect checks selectedSticker for null before clearing it.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        this.currentSticker = new StickerView(this);
        this.currentSticker.setBitmap(bitmap);
        this.currentSticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                // As in addSticker, the sticker removed is the one selected when delete fires, not
                // necessarily this one.
                final View deletedSticker = selectedSticker;
                stickers.remove(deletedSticker);
                // Any exception from starting the animation is ignored, and the listener is still
                // attached.
                try {
                    deletedSticker.startAnimation(zoomInAnimation);
                } catch (Exception e) {

                }
                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        canvasFrame.removeView(deletedSticker);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onSelect(StickerView view) {
                if (editableView != null) {
                    editableView.setInEdit(false);
                }
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = view;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                // Same rule as for resource stickers, on the same stickers list.
                int currentIndex = stickers.indexOf(stickerView);
                if (currentIndex != stickers.size() - 1) {
                    stickers.add(stickers.remove(currentIndex));
                }
            }
        });
        // The sticker takes the main image view's current size, so it is
        // centered over the photo rather than filling the frame.
        this.canvasFrame.addView(this.currentSticker, new FrameLayout.LayoutParams(this.mainImageView.getWidth(), this.mainImageView.getHeight(), Gravity.CENTER));
        // The sticker is added to the list before it is selected, so onBringToFront can find it.
        this.stickers.add(this.currentSticker);
        setSelectedSticker(this.currentSticker);
        this.currentSticker.startAnimation(this.zoomOutAnimation);
        this.zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Reacts only to request code 111, which the text tab uses, and only on RESULT_OK. It reads
     * the bitmap and opacity from TextResult's static fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK && requestCode == 111) {
            StickerView stickerView = new StickerView(this);
            // Alpha is applied before scaling, and the faded bitmap is stored back into
            // TextResult.textBitmap. The scale then doubles both sides, so 300x120 becomes 600x240,
            // without filtering, so edges stay hard.
            TextResult.textBitmap = applyAlpha(TextResult.textBitmap, TextResult.opacity);
            scaledBitmap = Bitmap.createScaledBitmap(TextResult.textBitmap, TextResult.textBitmap.getWidth() * 2, TextResult.textBitmap.getHeight() * 2
                    , false);
            addBitmapSticker(scaledBitmap);
        }
    }

    /**
     * Resets the shared frame index before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        selectedFrame = 0;
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);

        this.mainImageView = (ImageView) findViewById(R.id.mainImageView);
        this.mainImageView.setImageBitmap(PhotoHolder.resultBitmap);
        this.frameTab = (LinearLayout) findViewById(R.id.frame);
        this.stickerTab = (LinearLayout) findViewById(R.id.sticker);
        this.textTab = (LinearLayout) findViewById(R.id.text);
        this.stickerScrollView = (HorizontalScrollView) findViewById(R.id.StickerHoriZontalView);
        this.zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_in);
        this.zoomOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_out);
        this.canvasFrame = (FrameLayout) findViewById(R.id.glviewFrameLayout);

        this.frameList = (HorizontalListView) findViewById(R.id.framelist);
        // The screen opens with the frame tab highlighted and the frame list visible.
        this.frameTab.setBackground(getResources().getDrawable(R.drawable.bg_rounded_rectangle));
        this.frameList.setVisibility(View.VISIBLE);
        this.frameBackground = (ImageView) findViewById(R.id.frame_bg);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.backSaveButton = (ImageView) findViewById(R.id.Iv_back_save);

        this.brightnessPanel = (LinearLayout) findViewById(R.id.brightnessRelativeLayout);
        this.brightnessButton = (ImageView) findViewById(R.id.btnBrightness);
        this.brightnessLayout = (LinearLayout) findViewById(R.id.BrightnessLayout);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar_brightness);
        // The range is 0 to 100. Progress is set to 10 before the listener exists, so no filter is
        // applied until the user moves the bar.
        this.brightnessSeekBar.setMax(100);
        this.brightnessSeekBar.setProgress(10);
        initFrameList();
        this.inflater = LayoutInflater.from(this);
        initStickerResIds();
        initStickerGallery();
        this.backSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Background_activity.this.onBackPressed();
            }
        });
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // Clears every other tab highlight, hides brightness and the sticker gallery, and ends
        // sticker editing.
        this.frameTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                Background_activity.this.frameTab.setBackground(Background_activity.this.getResources().getDrawable(R.drawable.bg_rounded_rectangle));
                Background_activity.this.brightnessPanel.setBackground(null);
                Background_activity.this.stickerTab.setBackground(null);
                Background_activity.this.textTab.setBackground(null);
                Background_activity.this.brightnessLayout.setVisibility(View.GONE);
                Background_activity.this.editStateListener.onEditDismissed();

                // The slide-up animation starts before the visibility check, so it also plays when
                // the list is being hidden.
                Background_activity.this.frameList.startAnimation(Background_activity.this.slideUpAnimation);

                Background_activity.this.stickerScrollView.setVisibility(View.GONE);
                // The frame tab toggles the list.
                if (Background_activity.this.frameList.getVisibility() == View.VISIBLE) {
                    Background_activity.this.frameList.setVisibility(View.GONE);
                    return;
                }
                Background_activity.this.frameList.setVisibility(View.VISIBLE);
            }
        });
        // Unlike the frame tab, this does not toggle: the gallery stays visible on repeated taps.
        this.stickerTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                Background_activity.this.frameTab.setBackground(null);
                Background_activity.this.brightnessPanel.setBackground(null);
                Background_activity.this.stickerTab.setBackground(Background_activity.this.getResources().getDrawable(R.drawable.bg_rounded_rectangle));
                Background_activity.this.textTab.setBackground(null);
                Background_activity.this.stickerScrollView.setVisibility(View.VISIBLE);
                Background_activity.this.brightnessLayout.setVisibility(View.GONE);
                Background_activity.this.editStateListener.onEditDismissed();
                Background_activity.this.frameList.setVisibility(View.GONE);
            }
        });
        // Hides every panel, then opens the text editor. Request code 111 is what onActivityResult
        // expects.
        this.textTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                Background_activity.this.frameTab.setBackground(null);
                Background_activity.this.brightnessPanel.setBackground(null);
                Background_activity.this.stickerTab.setBackground(null);
                Background_activity.this.textTab.setBackground(Background_activity.this.getResources().getDrawable(R.drawable.bg_rounded_rectangle));
                Background_activity.this.brightnessLayout.setVisibility(View.GONE);
                Background_activity.this.editStateListener.onEditDismissed();
                Background_activity.this.frameList.setVisibility(View.GONE);
                Background_activity.this.stickerScrollView.setVisibility(View.GONE);
                startActivityForResult(new Intent(Background_activity.this, AddTextActivity.class), 111);
            }
        });
        // Editing ends before canvasFrame is captured, and the frame list is hidden before
        // saveAndShare.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                Background_activity.this.editStateListener.onEditDismissed();
                Background_activity.this.frameList.setVisibility(View.GONE);
                Background_activity.this.saveAndShare();
            }
        });
        // A tap on empty canvas takes primarySticker, secondarySticker and selectedSticker out of
        // edit mode, checking each for null.
        this.canvasFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Background_activity.this.primarySticker != null) {
                    Background_activity.this.primarySticker.setInEdit(false);
                }
                if (Background_activity.this.secondarySticker != null) {
                    Background_activity.this.secondarySticker.setInEdit(false);
                }
                if (Background_activity.this.selectedSticker != null) {
                    Background_activity.this.selectedSticker.setInEdit(false);
                }
            }
        });
        // Unlike the other tabs, this one does not call onEditDismissed, so a selected sticker
        // stays in edit mode.
        this.brightnessPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Background_activity.this.frameTab.setBackground(null);
                Background_activity.this.brightnessPanel.setBackground(Background_activity.this.getResources().getDrawable(R.drawable.bg_rounded_rectangle));
                Background_activity.this.stickerTab.setBackground(null);
                Background_activity.this.textTab.setBackground(null);
                Background_activity.this.frameList.setVisibility(View.GONE);
                Background_activity.this.stickerScrollView.setVisibility(View.GONE);
                Background_activity.this.brightnessLayout.setVisibility(View.VISIBLE);
            }
        });
        this.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Uses the bar's own progress, from 0 to 100, and replaces any earlier filter on the
            // main image each time it changes.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Background_activity.this.mainImageView.setColorFilter(BrightnessFilter.create(Background_activity.this.brightnessSeekBar.getProgress()));
            }
        });
    }
}
