/*
 * Gathers the app's R resource ids for the account screens into nested classes grouped by resource
 * kind, so account code refers to one holder instead of R directly. Each constant holds the same
 * number as the R field it copies, so either name works in the same Android calls. The two
 * attribute ids are instance fields reached through INSTANCE, while every other group is a static
 * nested class of static final fields. The values are resource ids, not the resources themselves,
 * and must be resolved through a Context, Resources or Theme.
 */
package reporter;

import com.britetia.weatherprojects.R;

/**
 * The resources of the account screens (org.n.account) by kind. ResourceIds6 names the same
 * list.
 */
public class ResourceIds {
    /**
     * The single shared instance, needed because the two attribute ids below are instance fields
     * rather than static ones.
     */
    public static final ResourceIds INSTANCE = new ResourceIds();

    /**
     * Attribute ids (R.attr) are resolved against a theme, for example with
     * Theme.resolveAttribute, rather than loaded directly like the other ids here.
     */
    public final int qmui_skin_support_tab_normal_color = R.attr.qmui_skin_support_tab_normal_color;
    public final int qmui_skin_support_tab_selected_color = R.attr.qmui_skin_support_tab_selected_color;

    /**
     * View ids for findViewById on the account layouts in LayoutIds. A lookup returns null when
     * the inflated layout lacks the id.
     */
    public static final class WidgetIds {
        public static final int account_kit_layout = R.id.account_kit_layout;
        public static final int radio_group = R.id.radio_group;
        public static final int tv_save = R.id.tv_save;
        public static final int img_delete = R.id.img_delete;
        public static final int back_tv = R.id.back_tv;
        public static final int btn_continue = R.id.btn_continue;
        public static final int code_email = R.id.code_email;
        public static final int code_phone_number = R.id.code_phone_number;
        public static final int code_resend = R.id.code_resend;
        public static final int code_resend_left = R.id.code_resend_left;
        public static final int email_code_layout = R.id.email_code_layout;
        public static final int email_layout = R.id.email_layout;
        public static final int login_already = R.id.login_already;
        public static final int login_ed_code = R.id.login_ed_code;
        public static final int login_ed_email = R.id.login_ed_email;
        public static final int login_ed_number = R.id.login_ed_number;
        public static final int login_ed_password = R.id.login_ed_password;
        public static final int login_slogan_layout = R.id.login_slogan_layout;
        public static final int login_tv_nation = R.id.login_tv_nation;
        public static final int login_with_email_btn = R.id.login_with_email_btn;
        public static final int login_with_email_tips = R.id.login_with_email_tips;
        public static final int login_with_fb_btn = R.id.login_with_fb_btn;
        public static final int login_with_gp_btn = R.id.login_with_gp_btn;
        public static final int login_with_phone_btn = R.id.login_with_phone_btn;
        public static final int number_code_layout = R.id.number_code_layout;
        public static final int number_layout = R.id.number_layout;
        public static final int region_recyclerview = R.id.region_recyclerview;
        public static final int region_selected_tv = R.id.region_selected_tv;
        public static final int save_btn = R.id.save_btn;
        public static final int selected_tv = R.id.selected_tv;
        public static final int split_layout = R.id.split_layout;
        public static final int title_bar_layout = R.id.title_bar_layout;
        public static final int title_tv = R.id.title_tv;
        public static final int tv_app = R.id.tv_app;
    }

    /**
     * String resource ids for Context.getString or TextView.setText(int). The numbers are ids, not
     * the text, so concatenating them directly would show digits.
     */
    public static final class StringIds {
        public static final int common_network_error = R.string.common_network_error;
        public static final int common_success = R.string.common_success;
        public static final int common_unknown_error = R.string.common_unknown_error;
        public static final int error_authorization = R.string.error_authorization;
        public static final int facebook = R.string.facebook;
        public static final int google = R.string.google;
        public static final int login_by_email = R.string.login_by_email;
        public static final int login_code_illegal = R.string.login_code_illegal;
        public static final int login_code_is_null = R.string.login_code_is_null;
        public static final int login_code_too_frequently = R.string.login_code_too_frequently;
        public static final int login_e_p_is_incorrect = R.string.login_e_p_is_incorrect;
        public static final int login_e_p_is_null = R.string.login_e_p_is_null;
        public static final int login_email_illegal = R.string.login_email_illegal;
        public static final int login_logging_in = R.string.login_logging_in;
        public static final int login_network_failed = R.string.login_network_failed;
        public static final int login_number_illegal = R.string.login_number_illegal;
        public static final int login_number_is_null = R.string.login_number_is_null;
        public static final int login_password_illegal = R.string.login_password_illegal;
        public static final int login_phone_code = R.string.login_phone_code;
        public static final int login_phone_number_my = R.string.login_phone_number_my;
        public static final int login_sending_email = R.string.login_sending_email;
        public static final int login_verifying_code = R.string.login_verifying_code;
        public static final int login_verifying_number = R.string.login_verifying_number;
        public static final int login_with_email_already = R.string.login_with_email_already;
        public static final int login_with_email_check_tips = R.string.login_with_email_check_tips;
        public static final int nation_code = R.string.nation_code;
        public static final int region_no_selected = R.string.region_no_selected;
        public static final int select_region = R.string.select_region;
        public static final int selected = R.string.selected;
        public static final int sign = R.string.sign;
        public static final int sign_up_with_email = R.string.sign_up_with_email;
    }

    /**
     * Layout resource ids to inflate, for example with setContentView or LayoutInflater.inflate.
     */
    public static final class LayoutIds {
        public static final int aty_login_email = R.layout.aty_login_email;
        public static final int dialog_choose_education = R.layout.dialog_choose_education;
        public static final int layout_edcation_radio = R.layout.layout_edcation_radio;
        public static final int aty_login_phone = R.layout.aty_login_phone;
        public static final int aty_new_login = R.layout.aty_new_login;
        public static final int aty_select_region = R.layout.aty_select_region;
    }

    /**
     * Array resource ids, each read through Resources as a whole array.
     */
    public static final class ArrayIds {
        public static final int account_login_slogan = R.array.account_login_slogan;
        public static final int education_array = R.array.education_array;
    }

    /**
     * Drawable resource ids for calls such as setImageResource or setBackgroundResource.
     */
    public static final class DrawableIds {
        public static final int bg_circle_white_point = R.drawable.bg_circle_white_point;
        public static final int shape_gradient_line = R.drawable.shape_gradient_line;
    }

    /**
     * A style resource id, the kind passed as a theme to a Dialog constructor.
     */
    public static final class DialogStyles {
        public static final int AccountUIDialog_Center = R.style.AccountUIDialog_Center;
    }

    /**
     * Despite the class name, this holds an R.array id like those in ArrayIds, not a string id.
     */
    public static final class Strings {
        public static final int com_accountkit_phone_country_codes = R.array.com_accountkit_phone_country_codes;
    }

    /**
     * ProfileStyle is the attribute-id array to pass to obtainStyledAttributes. It refers to the
     * same array object as R.styleable.ProfileStyle, not a copy.
     * ProfileStyle_profile_titleBar_textColor is an index into the returned TypedArray, not a
     * resource id, so it goes to calls such as getColor(index, default).
     */
    public static final class StyleableIds {
        public static final int[] ProfileStyle = R.styleable.ProfileStyle;
        public static final int ProfileStyle_profile_titleBar_textColor = R.styleable.ProfileStyle_profile_titleBar_textColor;
    }
}
