package reporter;

import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * Basic functions for get the user's profile.
 */
public interface UserInfoSource {

    /**
     * Check if the local user account is valid.
     */
    public boolean isValid();

    /**
     * Get the nickname of the user account.
     */
    public String getNickname();

    /**
     * Return the user's hobbies.
     */
    public List<String> getHobbies();

    /**
     * Get the user's work experience.
     */
    public String getWorkExp();

    /**
     * Whether the user has education info.
     */
    public boolean hasEducation();

    /**
     * The user's birthday.
     */
    public String getBirthday();

    /**
     * Get the user's selfInfo info.
     */
    public String getSelfInfo();

    /**
     * Get the user's gender type.
     */
    public int getGender();

    /**
     * Get the user's address info.
     */
    public String getAddress();

    /**
     * Return true if the user account has been activated.
     */
    public boolean isActive();

    /**
     * Return the user's state.
     */
    public int getUserStatus();

    /**
     * Get the logged-in time.
     */
    public long getLoginTime();

    /**
     * Get the expire time of the user account
     */
    public long getExpireTime();

    /**
     * How the display name is derived is left to each implementation.
     */
    public String getDisplayName();

    public Context getContext();

    /**
     * Exposed alongside getContext, so callers can pick the application-wide object when they need
     * it.
     */
    public Application getApplication();

    /**
     * This contract ties isBlocked to neither isValid nor isActive. Callers should check each
     * state they depend on.
     */
    public boolean isBlocked();

    /**
     * Get the the time when update user's profile.
     */
    public long getUpdateTime();

    /**
     * Get the time when created user's account.
     */
    public long getCreatedAt();

    /**
     * Return the profile of the user's bind info.
     */
    public String getBindInfo();

    /**
     * This interface defines no required fields for a complete profile.
     */
    public boolean isProfileComplete();

    /**
     * May be absent when the user has not set a background picture.
     */
    public String getBgPictureUrl();
}
