package reporter;

import java.util.List;
import java.util.Map;

/**
 * A user's profile as the account server keeps it (user/getinfo) and as the profile cache stores
 * it.
 */
public class AppConfig2 {
    public String supaNo;
    public String nickname;
    public String pictureUrl;
    public String bgPictureUrl;
    public String email;
    public String mobile;
    public String workExp;
    public String birthday;
    public String userName;
    public String selfInfo;
    public int gender;
    public int userStates;
    public List<String> hobbies;
    /** Linked accounts by account type. */
    public Map<String, UserProfile> bindInfo;
    /** country / province / city. */
    public Map<String, String> address;
    /** Index into the education choices (education_array), -1 when not given. */
    public int education = -1;
}
