/*
 * A builder that takes inputs through addView and a target view through setMainView. build then
 * attaches one shared watcher to every input added so far and sets the initial state. Every text
 * change re-checks all inputs, and the target view is enabled only while none of them is empty.
 */
package reporter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a main view (a submit button) enabled only while every added input has text.
 */
public final class ViewEnabler {
    private final List<TextView> inputs = new ArrayList<>();
    private android.view.View mainView;

    private ViewEnabler() {
    }

    public static ViewEnabler with(Activity activity) {
        return new ViewEnabler();
    }

    public ViewEnabler addView(TextView input) {
        inputs.add(input);
        return this;
    }

    public ViewEnabler setMainView(android.view.View view) {
        this.mainView = view;
        return this;
    }

    public ViewEnabler build() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        };
        // Inputs added after build get no watcher, though later checks still include them.
        for (TextView input : inputs) {
            input.addTextChangedListener(watcher);
        }
        // Sets the state right away, before anything is typed.
        update();
        return this;
    }

    private void update() {
        // Without a main view, the check does nothing.
        if (mainView == null) {
            return;
        }
        // With no inputs, this stays true and the view is enabled.
        boolean filled = true;
        for (TextView input : inputs) {
            if (TextUtils.isEmpty(input.getText())) {
                filled = false;
                break;
            }
        }
        mainView.setEnabled(filled);
    }
}
