/*
 * Runs a text-styling screen: the user types text, then styles it with font, colour, background
 * colour, texture, shadow, opacity and size tools before confirming. onCreate inflates the layout
 * and calls initViews, which finds every view, wires the listeners and fills the four horizontal
 * lists. Each tool button hides the keyboard, tints only its own icon and shows only its own
 * panel. On done, the text area is rendered to a bitmap, cropped to its drawn pixels and handed
 * over through static TextResult fields together with the raw opacity value. The activity then
 * resets its styling and finishes with RESULT_OK.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.TextDemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import v5.BackgroundColorAdapter;
import v5.ColorAdapter;
import v5.FontAdapter;
import v5.PatternAdapter;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View.HorizontalListView;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.R;

@SuppressLint({"Range"})
public class AddTextActivity extends AppCompatActivity {

    // Filled by setupFontList with asset paths that already carry the "font/" prefix, so the font
    // click handler can pass an entry straight to Typeface.createFromAsset.
    public static String[] fontNames = null;
    ImageView fontIcon;
    ImageView colorIcon;
    ImageView shadowIcon;
    ImageView bgIcon;
    ImageView opacityIcon;
    ImageView sizeIcon;
    ImageView textureIcon;
    EditText editText;
    TextView resultTextView;
    ScrollView scrollView;
    LinearLayout editTextLayout;
    LinearLayout fontButton;
    LinearLayout colorButton;
    LinearLayout shadowButton;
    LinearLayout bgButton;
    LinearLayout opacityButton;
    LinearLayout sizeButton;
    LinearLayout textureButton;
    LinearLayout fontLayout;
    LinearLayout colorLayout;
    LinearLayout bgLayout;
    LinearLayout opacityLayout;
    LinearLayout sizeLayout;
    LinearLayout textureLayout;
    // Set to true only when the done button captures non-empty text.
    public static boolean textDone ;
    HorizontalListView fontList;
    HorizontalListView colorList;
    HorizontalListView bgList;
    HorizontalListView textureList;
    // True means the shadow is currently off, so the next tap of the shadow button adds it; each
    // tap flips the value.
    boolean shadowEnabled =true;
    private ImageView closeButton;
    private ImageView doneButton;
    private SeekBar opacitySeekBar;
    private SeekBar sizeSeekBar;
    private TextView titleTextView;
    ImageView editDoneIcon;
    RelativeLayout scrollRelative ;

    // Filled from R.array.rainbow by loadColors.
    public int[] rainbowColors;
    // Shared by the text-colour and background lists, so adapter position i in either list maps to
    // textColors[i]; it stays null until loadColors runs.
    public int[] textColors;

    private void setupColorList(){
        final ColorAdapter colorAdapter = new ColorAdapter(this,textColors);
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A paint shader takes over from the text colour, so any texture chosen earlier is
                // dropped first or the new colour would not show.
                resultTextView.getPaint().setShader(null);
                resultTextView.setTextColor(textColors[i]);
                resultTextView.setHintTextColor(textColors[i]);
                // The adapter highlights the entry at selectedPosition, and notifyDataSetChanged
                // redraws the list so the highlight moves.
                colorAdapter.selectedPosition = i;
                colorAdapter.notifyDataSetChanged();
            }
        });

    }


    // Recorded on each font pick, together with the list position of that font.
    boolean fontSelected;
    int selectedFontIndex;

    private void setupTextureList(){
        // Ten patterns; list position i decodes patternIds[i], so this array and the adapter must
        // keep the same order.
        final int[] patternIds = {R.drawable.pattern_01, R.drawable.pattern_02, R.drawable.pattern_03, R.drawable.pattern_04, R.drawable.pattern_05,
                R.drawable.pattern_06, R.drawable.pattern_07, R.drawable.pattern_08, R.drawable.pattern_09, R.drawable.pattern_10};
        final PatternAdapter patternAdapter = new PatternAdapter(this, patternIds);
        textureList.setAdapter(patternAdapter);
        textureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bitmap image = BitmapFactory.decodeResource(getResources(), patternIds[i]);
                // REPEAT on both axes tiles the pattern across the glyphs, however large the text
                // is.
                BitmapShader blackShader = new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                resultTextView.getPaint().setShader(blackShader);
                // The text view is switched to a software layer each time a pattern is applied.
                resultTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                patternAdapter.selectedPosition = i;
                patternAdapter.notifyDataSetChanged();
            }
        });
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // Without a focused view there is nothing to ask for a window token, so a fresh View is
        // used rather than dereferencing null.
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    // Must run after setContentView, because every findViewById here depends on the inflated
    // layout.
    private void initViews() {
        fontIcon = findViewById(R.id.i1);
        colorIcon = findViewById(R.id.i2);
        bgIcon = findViewById(R.id.i4);
        opacityIcon = findViewById(R.id.i5);
        sizeIcon = findViewById(R.id.i6);
        textureIcon = findViewById(R.id.i7);
        editText = findViewById(R.id.edittext);
        resultTextView = findViewById(R.id.resultTextview);
        scrollView = findViewById(R.id.TextviewLinearr);
        editTextLayout = findViewById(R.id.edittextLL);
        editTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping the edit area toggles the soft keyboard and moves focus to the result
                // text view.
                inputMethodManager.toggleSoftInputFromWindow(resultTextView.getApplicationWindowToken(),InputMethodManager.SHOW_FORCED, 0);
                resultTextView.requestFocus();
            }
        });


        fontButton = findViewById(R.id.text_font);
        colorButton = findViewById(R.id.text_color);
        shadowButton = findViewById(R.id.text_shadow);
        shadowIcon = findViewById(R.id.ic_shadow);
        bgButton = findViewById(R.id.text_bg);
        sizeButton = findViewById(R.id.text_size);
        opacityButton = findViewById(R.id.text_opacity);
        textureButton = findViewById(R.id.text_bg_texture);

        fontLayout = findViewById(R.id.textfontLL);
        colorLayout = findViewById(R.id.textcolorLL);
        bgLayout = findViewById(R.id.textbgLL);
        textureLayout = findViewById(R.id.textureLL);
        opacityLayout = findViewById(R.id.textopacityLL);
        sizeLayout = findViewById(R.id.textsizeLL);

        fontList = findViewById(R.id.fontGV);
        colorList = findViewById(R.id.colorGV);
        bgList = findViewById(R.id.bgGV);
        textureList = findViewById(R.id.textureGv);

        opacitySeekBar = findViewById(R.id.seek_opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress maps linearly to view alpha: 255 gives 1.0 (opaque) and 128 gives about
                // 0.50.
                resultTextView.setAlpha(i / 255.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sizeSeekBar = findViewById(R.id.seek_size);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress value is used directly as a size in raw pixels, so progress 40
                // gives 40px text regardless of screen density.
                resultTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears the text and restores the default look before finishing with
                // RESULT_CANCELED.
                resultTextView.setText("");
                resultTextView.clearFocus();
                resultTextView.setAlpha(255);
                opacitySeekBar.setProgress(255);
                resultTextView.setBackgroundColor(Color.TRANSPARENT);
                resultTextView.setTextColor(Color.BLACK);
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        titleTextView = findViewById(R.id.titleAddText);
        // The title uses whatever typeface TextResult supplies for this context.
        titleTextView.setTypeface(TextResult.getTypeface(this));

        editDoneIcon = findViewById(R.id.editDone);
        editDoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result text view only receives the typed text here, so text typed without
                // tapping this icon is not seen by the done check.
                resultTextView.setText(editText.getText().toString());
                editText.setCursorVisible(false);
                hideKeyboard(AddTextActivity.this);
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDoneIcon.setVisibility(View.VISIBLE);
                // The cursor stays hidden until the user taps the field; editDone hides it again.
                editText.setCursorVisible(true);
            }
        });
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Range")
            @Override
            public void onClick(View v) {

                // Empty result text leads to the toast below instead of a capture.
                if (resultTextView.length() !=0) {
                    textDone = true;
                    // Stored as the raw seek bar progress, not scaled to 0..1.
                    TextResult.opacity = opacitySeekBar.getProgress();
                    resultTextView.setCursorVisible(false);
                    // Captured opaque: the editor fades the picture by opacity itself.
                    resultTextView.setAlpha(255);
                    // The capture has to happen before the text and styling are reset below, or
                    // the saved bitmap would show the cleared view.
                    // May yield null if every captured pixel is transparent; that null is then
                    // stored in TextResult.textBitmap.
                    TextResult.textBitmap = cropToContent(captureScrollView(scrollView));
                    resultTextView.setText("");
                    resultTextView.clearFocus();
                    opacitySeekBar.setProgress(255);
                    resultTextView.setBackgroundColor(Color.TRANSPARENT);
                    resultTextView.setTextColor(Color.BLACK);
                    resultTextView.setHintTextColor(Color.BLACK);
                    setResult(RESULT_OK);
                    finish();
                }else {
                    Toast.makeText(AddTextActivity.this,"Please enter Text",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // loadColors has to come first, because the colour and background lists read textColors,
        // which is null until then.
        loadColors();
        setupFontList();
        setupColorList();
        setupBackgroundList();
        setupTextureList();
        // Every panel except the font panel starts hidden, which matches the font icon being
        // tinted in onCreate.
        colorLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);
        opacityLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        textureLayout.setVisibility(View.GONE);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                // resetIconColors whitens all seven icons first, so after this line only the font
                // icon carries the accent colour.
                fontIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Tapping the button of a panel that is already open leaves it open.
                if (fontLayout.getVisibility() == View.GONE) {
                    fontLayout.setVisibility(View.VISIBLE);
                    colorLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                    textureLayout.setVisibility(View.GONE);

                }
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                colorIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                // The same show-one-hide-the-rest pattern as the font button; tapping while the
                // colour panel is already open changes nothing but the icon tint.
                if (colorLayout.getVisibility() == View.GONE) {
                    colorList.setVisibility(View.GONE);
                    colorList.setVisibility(View.VISIBLE);
                    colorLayout.setVisibility(View.VISIBLE);
                    fontLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    textureLayout.setVisibility(View.GONE);

                }
            }
        });
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                bgIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (bgLayout.getVisibility() == View.GONE) {
                    bgLayout.setVisibility(View.VISIBLE);
                    fontLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    textureLayout.setVisibility(View.GONE);

                }
            }
        });
        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                shadowIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Radius 3 with offsets (-1, 1) draws a black shadow down and to the left of the
                // glyphs; radius 0 removes it. This button never changes which panel is shown.
                if (shadowEnabled){
                    resultTextView.setShadowLayer(3, -1, 1, Color.BLACK);
                    shadowIcon.setImageResource(R.drawable.ic_shdow2);
                    shadowEnabled = false;
                }else {
                    shadowIcon.setImageResource(R.drawable.ic_shadow_fill);
                    resultTextView.setShadowLayer(0, 0, 0, Color.WHITE);
                    shadowEnabled = true;
                }

            }
        });
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                opacityIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (opacityLayout.getVisibility() == View.GONE) {
                    opacityLayout.setVisibility(View.VISIBLE);
                    fontLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                    textureLayout.setVisibility(View.GONE);
                }
            }
        });
        sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                sizeIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Unlike the other buttons, the size button hides the texture panel before the
                // visibility check rather than inside it.
                textureLayout.setVisibility(View.GONE);
                if (sizeLayout.getVisibility() == View.GONE) {
                    sizeLayout.setVisibility(View.VISIBLE);
                    fontLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                }
            }
        });
        textureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                textureIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (textureLayout.getVisibility() == View.GONE) {
                    textureLayout.setVisibility(View.VISIBLE);
                    fontLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    private void setupBackgroundList() {
        // Uses the same textColors array as the text-colour list, so both lists show the same
        // palette.
        final BackgroundColorAdapter backgroundColorAdapter = new BackgroundColorAdapter(this, textColors);
        bgList.setAdapter(backgroundColorAdapter);
        bgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Only the background changes; the text colour and any texture shader are kept.
                resultTextView.setBackgroundColor(textColors[i]);
                backgroundColorAdapter.selectedPosition = i;
                backgroundColorAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupFontList() {
        String[] fontPaths;
        try {
            // Lists the files in the assets folder "font"; on IOException fontNames keeps its
            // earlier value, and while it is null no font adapter is set.
            fontNames = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fontNames != null) {
            int i = 0;
            // Prefix each asset name with its folder so it can be loaded directly
            while (true) {
                // fontPaths is the same array as fontNames, so the loop rewrites fontNames in
                // place: "a.ttf" becomes "font/a.ttf", the asset path used at the click below.
                fontPaths = fontNames;
                if (i >= fontPaths.length) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("font/");
                sb.append(fontNames[i]);
                fontPaths[i] = sb.toString();
                i++;
            }
            final FontAdapter fontAdapter = new FontAdapter(this, fontPaths);
            fontList.setAdapter(fontAdapter);
            fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    // A new Typeface is loaded from the assets on every tap.
                    resultTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontNames[i]));
                    fontSelected = true;
                    selectedFontIndex = i;
                    fontAdapter.selectedPosition = i;
                    fontAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    // Crops the bitmap to the bounding box of its non-transparent pixels; null if all are transparent
    public Bitmap cropToContent(Bitmap srcBmp) {
        // height is reused as the top edge of the crop: it starts at the full height and shrinks
        // to the first row that has a visible pixel.
        int height = srcBmp.getHeight();
        int width = srcBmp.getWidth();
        int left = width;
        // right and bottom start at -1 and left starts at width, so if no pixel is found right <
        // left and the method returns null.
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < srcBmp.getHeight(); y++) {
            for (int x = 0; x < srcBmp.getWidth(); x++) {
                // Bits 24 to 31 hold the alpha; any pixel that is not fully transparent extends
                // the box.
                if (((srcBmp.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < height) {
                        height = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        // For a 100x50 bitmap whose visible pixels span x 10..19 and y 5..9, the box is left 10,
        // top 5, right 19, bottom 9, giving a 10x5 crop.
        return (right < left || bottom < height) ? null : Bitmap.createBitmap(srcBmp, left, height, (right - left) + 1, (bottom - height) + 1);
    }


    // Renders the scroll view's content and also saves a copy to external storage and the gallery
    public Bitmap captureScrollView(View view) {
        // The size comes from the scroll view's first child, so the full text content is rendered,
        // not just the visible part. The arguments are passed height first, width second, matching
        // renderViewToBitmap's parameter order.
        int height = this.scrollView.getChildAt(0).getHeight();
        int width = this.scrollView.getChildAt(0).getWidth();
        Bitmap bitmap = renderViewToBitmap(this.scrollView, height, width);
        // Each capture overwrites report.jpg in "Folder" under external storage and also adds the
        // bitmap to the media gallery with the title "Screen".
        File file = new File(Environment.getExternalStorageDirectory() + "/Folder/", "report.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Screen", "screen");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap renderViewToBitmap(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Clearing the background to transparent keeps the empty areas transparent in the capture,
        // which cropToContent then trims away.
        view.setBackgroundColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // The view draws itself over whatever background was painted above.
        view.draw(canvas);
        return bitmap;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.textdemolayout);
        initViews();
        // The cursor stays hidden until the user taps the field.
        editText.setCursorVisible(false);
        resetIconColors();
        // The font icon is tinted to match the font panel, which is the only panel initVi ews
        // leaves visible.
        fontIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
        scrollRelative = findViewById(R.id.scrollRelative);
    }

    public void loadColors() {
        Resources resources = getApplication().getResources();
        // Entries that are not colours read as 0 (transparent). Each TypedArray is recycled once
        // its colours have been copied into a plain int array.
        TypedArray rainbowArray = resources.obtainTypedArray(R.array.rainbow);
        rainbowColors = new int[rainbowArray.length()];
        int i = 0;
        int i2 = 0;
        while (i2 < rainbowArray.length()) {
            rainbowColors[i2] = rainbowArray.getColor(i2, 0);
            i2++;
        }
        rainbowArray.recycle();
        TypedArray textColorArray = resources.obtainTypedArray(R.array.textcolorarr);
        textColors = new int[textColorArray.length()];
        while (i < textColorArray.length()) {
            textColors[i] = textColorArray.getColor(i, 0);
            i++;
        }
        textColorArray.recycle();
    }

    public void resetIconColors() {
        // Whitens all seven tool icons; every tool button calls this and then tints only its own
        // icon with the accent colour.
        fontIcon.setColorFilter(getResources().getColor(R.color.white));
        colorIcon.setColorFilter(getResources().getColor(R.color.white));
        shadowIcon.setColorFilter(getResources().getColor(R.color.white));
        bgIcon.setColorFilter(getResources().getColor(R.color.white));
        opacityIcon.setColorFilter(getResources().getColor(R.color.white));
        sizeIcon.setColorFilter(getResources().getColor(R.color.white));
        textureIcon.setColorFilter(getResources().getColor(R.color.white));
    }
}
