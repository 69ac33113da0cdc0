/*
 * Dialog that lists options from a string array as radio buttons with divider lines between them
 * and tracks the picked label in an EducationChoice. The checked-change listener fills the choice
 * from the checked button. show() preselects the entry matching selectedValue. The save button
 * dismisses and keeps the choice, while the delete button sets the choice to null before
 * dismissing, so getChoice reflects the user's decision after dismissal.
 */
package reporter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class EducationDialog extends Dialog {

    private RadioGroup radioGroup;
    /**
     * Null until an option is checked or matched in show(), and reset to null by the delete
     * button.
     */
    private EducationChoice choice;
    /**
     * Must be set before show() to take effect, because matching happens only inside show().
     */
    private String selectedValue;

    public EducationChoice getChoice() {
        return choice;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public EducationDialog(Context context) {
        this(context, ResourceIds6.DialogStyles.AccountUIDialog_Center);
    }

    /**
     * Outside touches do not cancel the dialog, so it closes only through the save or delete
     * buttons or whatever else the caller does.
     */
    public EducationDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(ResourceIds6.LayoutIds.dialog_choose_education);
        setCanceledOnTouchOutside(false);
        radioGroup = (RadioGroup) findViewById(ResourceIds6.WidgetIds.radio_group);
        TextView tvSave = (TextView) findViewById(ResourceIds6.WidgetIds.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(ResourceIds6.WidgetIds.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choice = null;
                dismiss();
            }
        });
        final String[] educations = context.getResources().getStringArray(ResourceIds6.ArrayIds.education_array);
        for (int i = 0; i < educations.length; i++) {
            final String education = educations[i];
            // Inflated without a parent, so the layout's root params are dropped and the params
            // set below apply.
            final RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(ResourceIds6.LayoutIds.layout_edcation_radio, null);
            // The same params object, taken from the group itself, is given to every button.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioGroup.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            radioButton.setText(education);
            // Ids are the index shifted left 16 bits, so they are 0, 65536 and 131072 for the
            // first three options, which keeps them apart from the dividers.
            int id = i << 16;
            radioButton.setId(id);
            radioButton.setLayoutParams(layoutParams);
            View line = new View(context);
            // The divider is 1 dp high and full width, with 10 dp horizontal padding.
            int padding = DisplayUtils.dpToPx(context, 10.0F);
            line.setPadding(padding, 0, padding, 0);
            line.setBackgroundResource(ResourceIds6.DrawableIds.shape_gradient_line);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 1.0F)));
            // Every option after the first is preceded by a divider line
            if (i != 0) {
                radioGroup.addView(line);
                radioGroup.addView(radioButton);
            } else {
                radioGroup.addView(radioButton);
            }
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button by id within the dialog and copies its label into
                // the choice, creating it on first use.
                int position = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(position);
                if (choice == null) {
                    choice = new EducationChoice();
                }
                choice.value = radioButton.getText().toString();
            }
        });
    }

    @Override
    public void show() {
        // Checks the first option whose label equals selectedValue after showing. Divider views
        // are skipped, a null or unmatched value checks nothing, and a match checks the option
        // and sets the choice.
        super.show();
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = radioGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) view;
                if (TextUtils.equals(selectedValue, radioButton.getText().toString())) {
                    radioButton.setChecked(true);
                    if (choice == null) {
                        choice = new EducationChoice();
                    }
                    choice.value = radioButton.getText().toString();
                    return;
                }
            }
        }
    }


}
