/*
 * Holds one admin's in-progress achievement while the setup commands fill it in; each command
 * checks the step counter before it acts.
 */
package jalnorel.balloonsfight.Achievements;

import java.util.ArrayList;
import java.util.List;

public class AchievementSetup {

    private String name;
    private int id;
    private int amount;
    private AchievementType type;
    private List<String> rewards;
    /**
     * 0 after creation, 1 after the type is set, 2 after the amount; AchSaveCommand requires 3.
     */
    private int steps;


    public AchievementSetup(int id) {
        this.id = id;
        rewards = new ArrayList<>();
    }

    public AchievementType getType() {
        return type;
    }
    /**
     * Returns the value just assigned.
     */
    public AchievementType setType(AchievementType type) {
        return this.type = type;
    }

    public void addReward(String str) {
        rewards.add(str);
    }
    public List<String> getRewards() {
        return rewards;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
    public int getAmount() {
        return amount;
    }

    public void addStep() {
        steps++;
    }

    public int getStep() {
        return steps;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

}
