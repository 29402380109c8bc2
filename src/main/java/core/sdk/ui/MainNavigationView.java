/*
 * Vertical LinearLayout with the primary color as background. Every constructor calls setupUI, so
 * the view looks the same whether built in code or inflated from XML.
 */
package core.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import core.sdk.R;

public class MainNavigationView extends LinearLayout {

    public MainNavigationView(Context context) {
        super(context);
        setupUI();
    }

    public MainNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public MainNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    public void setupUI() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.colorPrimary);
    }
}
