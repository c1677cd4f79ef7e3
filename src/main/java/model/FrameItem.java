package model;

/**
 * One frame of the editor's frame list: the picture shown in the list and the frame laid over the photo.
 */
public class FrameItem {
    private final int thumbId;
    private final int resId;

    public FrameItem(int thumbId, int resId) {
        this.thumbId = thumbId;
        this.resId = resId;
    }

    public int getThumbId() {
        return this.thumbId;
    }

    public int getResId() {
        return this.resId;
    }
}
