/*
 * Maps a MotionEvent action code to its readable constant name. Single-pointer, hover, scroll and
 * button actions match directly. Any other code is split into a pointer index and a masked action,
 * so multi-touch events print with their pointer, and unrecognised codes come back as their
 * decimal value.
 */
package lanlanor.launguagetranslate.text.prima.utils;

import android.view.MotionEvent;

public class MotionEventUtil {

    /**
     * Get a MotionEvent constant name
     *
     * @param actionCode The action constant representing by the MotionEvent.
     * @return The event name of the action.
     */
    public static String actionToString(int actionCode) {
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
            case MotionEvent.ACTION_OUTSIDE:
                return "ACTION_OUTSIDE";
            case MotionEvent.ACTION_BUTTON_PRESS:
                return "ACTION_BUTTON_PRESS";
            case MotionEvent.ACTION_BUTTON_RELEASE:
                return "ACTION_BUTTON_RELEASE";
            case MotionEvent.ACTION_HOVER_ENTER:
                return "ACTION_HOVER_ENTER";
            case MotionEvent.ACTION_HOVER_EXIT:
                return "ACTION_HOVER_EXIT";
            case MotionEvent.ACTION_HOVER_MOVE:
                return "ACTION_HOVER_MOVE";
            case MotionEvent.ACTION_SCROLL:
                return "ACTION_SCROLL";
            default:
                // Example: ACTION_POINTER_DOWN for the second pointer is 5 | (1 << 8) = 261.
                // Masking and shifting give index 1 and action 5, so the result is
                // "ACTION_POINTER_DOWN(1)". A bare code 5 reaches this branch too and gives index
                // 0.
                int index = (actionCode & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                switch (actionCode & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        return "ACTION_POINTER_DOWN("+index+")";
                    case MotionEvent.ACTION_POINTER_UP:
                        return "ACTION_POINTER_UP("+index+")";
                    default:
                        return Integer.toString(actionCode);
                }
        }
    }



}
