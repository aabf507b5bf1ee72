/*
 * Stand-in for FancyButtons' FancyButton (mehdi.sakout.fancybuttons), a library no registry here
 * serves. The app only declares it in ActivityJoinYourCompanyBinding (want_totem) and sets no
 * member, so the platform Button does the work: text, background and clicks come from the
 * layout's android: attributes.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
