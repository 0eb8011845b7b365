package unnamed;

/**
 * State shared by the editor screens.
 */
public final class EditorState {

    /** Whether an editing session is under way; the start screen clears it. */
    public static boolean active;
}
