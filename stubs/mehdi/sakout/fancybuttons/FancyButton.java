// Stand-in for FancyButtons (not served): only the members this app calls.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button with a text; it is a Button, so the layouts' ids that some screens cast to Button hold it too. */
public class FancyButton extends Button {

    /**
     * Unlike the library's FancyButton, which is a LinearLayout, this one is a plain Button.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
