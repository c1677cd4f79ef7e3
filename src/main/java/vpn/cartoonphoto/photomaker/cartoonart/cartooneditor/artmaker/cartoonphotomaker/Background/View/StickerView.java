/*
 * Draws one bitmap through a Matrix that maps bitmap pixels to view pixels, and edits that matrix
 * by touch. corners() maps the bitmap's corners through it for the frame and the control hit
 * tests. isOnSticker maps a touch back through the inverse. On down, the matrix is copied to
 * startMatrix, and each move rebuilds the matrix from that copy, so steps don't pile up. A bitmap
 * must be set before the view gets its size or is drawn, because placement and drawing both read
 * it.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker on the editor's canvas, first drawn centred at its natural size (smaller only if it
 * does not fit). A one-finger drag moves it; while it is in edit, its frame shows with two corner
 * controls: the red one deletes it, dragging the blue one scales and turns it about its centre.
 */
public class StickerView extends View implements EditableView {
    private static final int NONE = 0;
    private static final int MOVE = 1;
    /**
     * Stored in mode: set on a down that hits the sticker or its turn control, and put back to
     * NONE by any action other than down or move.
     */
    private static final int TURN = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * The matrix as it was at the gesture's ACTION_DOWN.
     */
    private final Matrix startMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint turnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The same radius is used to draw both controls and to hit-test touches on them.
     */
    private final float controlRadius;
    private boolean inEdit;
    private int mode = NONE;
    private float startX;
    private float startY;
    /**
     * Must be set before the first touch that hits the sticker, since ACTION_DOWN calls it
     * directly.
     */
    private StickerOperationListener operationListener;

    public interface StickerOperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.controlRadius = 12 * density;
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(2 * density);
        this.framePaint.setColor(Color.WHITE);
        this.deletePaint.setColor(Color.RED);
        this.turnPaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before layout the size is 0 x 0, so the scale comes out 0. onSizeChanged places the
        // sticker again once the size arrives. A later call also throws away the user's moves and
        // turns.
        placeInCentre(getWidth(), getHeight());
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void setInEdit(boolean isInEdit) {
        this.inEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for no room of its own: it spans the canvas, whose size the photo sets.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Placed once, when the view first gets its size; later places are the user's.
        if (oldw == 0 || oldh == 0) {
            placeInCentre(w, h);
        }
    }

    private void placeInCentre(int width, int height) {
        // The sticker is never scaled up. A 400 x 200 bitmap in a 1000 x 1000 view keeps scale 1
        // at offset (300, 400). In a 200 x 1000 view the scale is 0.5, giving 200 x 100 at (0,
        // 450).
        float scale = Math.min(1f, Math.min((float) width / this.bitmap.getWidth(), (float) height / this.bitmap.getHeight()));
        this.matrix.setScale(scale, scale);
        this.matrix.postTranslate((width - this.bitmap.getWidth() * scale) / 2, (height - this.bitmap.getHeight() * scale) / 2);
        invalidate();
    }

    // The sticker's corners on the view, clockwise from the top left, as x, y pairs.
    private float[] corners() {
        float[] points = {0, 0, this.bitmap.getWidth(), 0, this.bitmap.getWidth(), this.bitmap.getHeight(), 0, this.bitmap.getHeight()};
        this.matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, this.matrix, this.bitmapPaint);
        if (this.inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last side back to the first corner: i = 6 draws from the
                // bottom left to the top left.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], this.framePaint);
            }
            // Delete sits on the mapped top-left corner and turn on the bottom-right one, so both
            // follow any rotation.
            canvas.drawCircle(c[0], c[1], this.controlRadius, this.deletePaint);
            canvas.drawCircle(c[4], c[5], this.controlRadius, this.turnPaint);
        }
    }

    private boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        this.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Testing in bitmap space makes a turned sticker count as hit only inside its turned
        // outline, not its bounding box.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= this.bitmap.getWidth() && point[1] <= this.bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested first and only while in edit. A touch on it ends at once,
                // leaving mode unchanged.
                if (this.inEdit && Math.hypot(x - c[0], y - c[1]) <= this.controlRadius) {
                    this.operationListener.onDelete();
                    return true;
                }
                // The controls reach up to controlRadius beyond the outline, so TURN is tested
                // before isOnSticker.
                if (this.inEdit && Math.hypot(x - c[4], y - c[5]) <= this.controlRadius) {
                    this.mode = TURN;
                } else if (isOnSticker(x, y)) {
                    this.mode = MOVE;
                } else {
                    // Left to the views below, so a tap on empty canvas reaches the canvas.
                    return false;
                }
                this.startX = x;
                this.startY = y;
                this.startMatrix.set(this.matrix);
                // Every down that hits the sticker selects it and brings it to the front before
                // any move.
                this.operationListener.onSelect(this);
                this.operationListener.onBringToFront(this);
                bringToFront();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MOVE) {
                    this.matrix.set(this.startMatrix);
                    this.matrix.postTranslate(x - this.startX, y - this.startY);
                    invalidate();
                } else if (this.mode == TURN) {
                    // The centre is mapped through startMatrix, so it stays the same point for the
                    // whole gesture.
                    float[] centre = {this.bitmap.getWidth() / 2f, this.bitmap.getHeight() / 2f};
                    this.startMatrix.mapPoints(centre);
                    // The scale is the finger's distance from the centre now over its distance at
                    // the start. The angle is how far it has turned around the centre. For
                    // example, starting 100 px right of the centre and moving to 200 px below it
                    // gives scale 2 and a 90 degree clockwise turn on screen.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(this.startX - centre[0], this.startY - centre[1]));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(this.startY - centre[1], this.startX - centre[0]));
                    this.matrix.set(this.startMatrix);
                    this.matrix.postScale(scale, scale, centre[0], centre[1]);
                    this.matrix.postRotate(degrees, centre[0], centre[1]);
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and every other action end the gesture; the matrix keeps its last
                // change.
                this.mode = NONE;
                return true;
        }
    }
}
