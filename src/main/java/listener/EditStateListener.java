package listener;

/**
 * Told when the editor leaves edit mode, so the selected sticker hides its frame and controls.
 */
public interface EditStateListener {
    void onEditDismissed();
}
