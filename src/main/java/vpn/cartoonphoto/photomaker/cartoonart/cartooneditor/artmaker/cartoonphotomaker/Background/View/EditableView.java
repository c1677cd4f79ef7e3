package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View;

/**
 * A view on the editor's canvas that shows its frame and controls only while it is being edited.
 */
public interface EditableView {
    void setInEdit(boolean isInEdit);
}
