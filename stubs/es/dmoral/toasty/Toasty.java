// Stand-in for Toasty (not served): only the members this app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/** Plain android Toasts with the text, tinted by kind where the system still gives the toast a view. */
public class Toasty {
    private static int successColor = 0xFF388E3C;
    private static int textColor = 0xFFFFFFFF;
    private static Typeface typeface;

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration, successColor);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFFD50000);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF3F51B5);
    }

    /**
     * withIcon is ignored, so no icon is drawn either way; the library shows the kind's icon when
     * it is true.
     */
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return info(context, message, duration);
    }

    private static Toast make(Context context, CharSequence message, int duration, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        // Without a system view the toast stays untinted plain text, whereas the library sets its
        // own tinted layout on every toast.
        if (view != null) {
            if (view.getBackground() != null) view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            TextView text = find(view);
            if (text != null) {
                text.setTextColor(textColor);
                if (typeface != null) text.setTypeface(typeface);
            }
        }
        return toast;
    }

    private static TextView find(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Collects settings; apply() makes them the ones later toasts use. */
    public static class Config {
        private int success = successColor;
        private int text = textColor;
        private Typeface face = typeface;

        public static Config getInstance() {
            return new Config();
        }

        public Config setSuccessColor(int color) {
            success = color;
            return this;
        }

        public Config setTextColor(int color) {
            text = color;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            face = typeface;
            return this;
        }

        public void apply() {
            successColor = success;
            textColor = text;
            typeface = face;
        }
    }
}
