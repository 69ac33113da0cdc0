package reporter;

/**
 * One reporter of the choice screen: id (its model number), Chinese and English name, the dates of
 * its sign, host-list icon, pager picture and music.
 */
public final class ReporterInfo {
    private final int id;
    private final String name;
    private final String enName;
    private final String dates;
    private final int iconRes;
    private final int avatarRes;
    private final int audioRes;

    public ReporterInfo(int id, String name, String enName, String dates, int iconRes, int avatarRes, int audioRes) {
        this.id = id;
        this.name = name;
        this.enName = enName;
        this.dates = dates;
        this.iconRes = iconRes;
        this.avatarRes = avatarRes;
        this.audioRes = audioRes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public String getDates() {
        return dates;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getAvatarRes() {
        return avatarRes;
    }

    public int getAudioRes() {
        return audioRes;
    }
}
