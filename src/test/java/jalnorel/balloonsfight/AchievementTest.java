/*
 * Drives achievement setup through chat commands, checking each refusal and the YAML it saves,
 * then checks that the achievement menu colours an entry by whether the viewer holds it.
 */
package jalnorel.balloonsfight;

import static jalnorel.balloonsfight.RoundTest.assertHas;

import org.junit.Test;

/** Achievement setup and the achievement menu. */
public class AchievementTest {

    @Test
    public void anAchievementIsSetUpStepByStepAndStored() throws Exception {
        StandIn server = new StandIn();
        server.run("op Admin");
        assertHas(server.run("chat Admin /balloonsfight achcreate one"), "Use a number for the ID!");
        server.run("chat Admin /balloonsfight achcreate 1");
        assertHas(server.run("chat Admin /balloonsfight achcreate 2"), "You are already doing an achievement");
        assertHas(server.run("chat Admin /balloonsfight achtype speed"), "Achievement types: KILLS, DEATHS");
        server.run("chat Admin /balloonsfight achtype kills");
        assertHas(server.run("chat Admin /balloonsfight achamount many"), "Use a number for the amount!");
        // After the amount, a plain chat line is taken as the name, as the saved Name: First Blood
        // shows.
        server.run("chat Admin /balloonsfight achamount 1", "chat Admin First Blood");
        assertHas(server.run("chat Admin /balloonsfight achsave"), "you have not added any rewards!");
        // A plain chat line at this point becomes a reward command, kept in the file with %player%
        // unreplaced.
        server.run("chat Admin give %player% diamond 1");
        assertHas(server.run("chat Admin /balloonsfight achsave"), "Achievement has been added successfully.");
        assertHas(server.file("achievements.yml"), "  '1':\n    Name: First Blood\n    Permission: balloonsfight.ach.1\n    Amount: 1\n"
                + "    Type: KILLS\n    Rewards:\n    - give %player% diamond 1\n");
        assertHas(server.run("chat Admin /balloonsfight achcreate 1"), "This achievement already exists");
    }

    @Test
    public void theMenuShowsAnAchievementLockedToAPlayerAndUnlockedToAnOp() throws Exception {
        StandIn server = new StandIn("achievements.yml", RoundTest.ACHIEVEMENT);
        server.run(StandIn.ARENA);
        // Slot 0 holds the Achievements book after joining, so using it opens the menu; A, without
        // the permission, sees red terracotta, while the op Admin sees green.
        assertHas(server.run("chat A /balloonsfight join a1", "use A", "show A"), "[show A] open Achievements: 0:RED_TERRACOTTA \"First Blood\"");
        assertHas(server.run("chat Admin /balloonsfight join a1", "use Admin", "show Admin"), "[show Admin] open Achievements: 0:GREEN_TERRACOTTA \"First Blood\"");
    }
}
