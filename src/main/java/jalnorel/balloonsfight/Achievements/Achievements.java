/*
 * Read-only holder for one loaded or newly saved achievement: id, display name, target amount,
 * permission node, reward strings and lore for the locked and unlocked states.
 */
package jalnorel.balloonsfight.Achievements;

import java.util.List;

public class Achievements {

    private int id;
    /**
     * Target count for the statistic named by type, as entered through achamount or read from the
     * file.
     */
    private int amount;
    private String name;
    private String permission;
    /**
     * Lists are stored as passed, not copied, so a newly saved achievement shares its rewards list
     * with the AchievementSetup it came from.
     */
    private List<String> rewards;
    private List<String> unlockedLore;
    private List<String> lockedLore;
    private AchievementType type;


    public Achievements(int id, String name, int amount, String permission, List<String> rewards, List<String> unlockedLore, List<String> lockedLore, AchievementType type) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.permission = permission;
        this.rewards = rewards;
        this.unlockedLore = unlockedLore;
        this.lockedLore = lockedLore;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public List<String> getRewards() {
        return rewards;
    }

    public AchievementType getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public List<String> getUnlockedLore() {
        return unlockedLore;
    }

    public List<String> getLockedLore() {
        return lockedLore;
    }

    public String getPermission() {
        return permission;
    }
}
