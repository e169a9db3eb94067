/*
 * Plays arena a1 between A and B through a fixed script and checks each stage, from the countdown
 * and balloons through kills, elimination and the win to the return to the main lobby. round
 * replays the first n steps and returns each step's output, so a test reads only the steps it
 * needs while varying config, arena size or a cancelled event.
 */
package jalnorel.balloonsfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

/** A round of a1 between A and B, its combat, its end, the stats and achievements it leaves. */
public class RoundTest {
    /**
     * Both command lists use placeholders: %winner% and %player% become the player's name, as the
     * console output A won and A scored shows.
     */
    static final String SETTINGS = "Settings:\n  commands-on-win:\n  - say %winner% won\n  commands-on-kill:\n  - say %player% scored\n";
    /**
     * One kill is enough; A gets five in a round and B none, so only A is rewarded.
     */
    static final String ACHIEVEMENT = "Achievements:\n  '1':\n    Name: First Blood\n    Permission: balloonsfight.ach.1\n"
            + "    Amount: 1\n    Type: KILLS\n    Rewards:\n    - give %player% diamond 1\n";
    /** After the joins: the countdown, the start, the warm-up, B's balloon popped (A's still shields A), a sword kill, an arrow kill, three more arrows, the restart. */
    static final String[][] STEPS = {
        {"tick 21", "show A"},
        {"tick 180", "show A", "show B", "entities"},
        {"tick 102", "show A"},
        {"hit A B", "shoot A balloon:B", "hit A balloon:B", "entities", "hit A balloon:B", "hit A balloon:B", "entities", "hit B A"},
        {"hit A B", "hit A B", "show B", "entities"},
        {"shoot A B", "tick 20", "show A", "show B"},
        {"shoot A B", "shoot A B", "shoot A B", "show B"},
        {"tick 201", "show A", "show B", "entities"}};

    /**
     * Builds a1, joins A and B, then runs steps 0 to steps-1 of STEPS, one run call each, so
     * out[i] holds step i's output.
     */
    static String[] round(StandIn server, int steps) {
        server.run(StandIn.ARENA);
        server.run(StandIn.JOIN);
        String[] out = new String[steps];
        for (int i = 0; i < steps; i++) {
            out[i] = server.run(STEPS[i]);
        }
        return out;
    }

    /**
     * Each missing part fails with that part and the full output in the message.
     */
    static void assertHas(String out, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in\n" + out, out.contains(part));
        }
    }

    @Test
    public void aRoundFromTheCountdownToTheRestart() throws Exception {
        String[] out = round(new StandIn("config.yml", SETTINGS), 8);
        assertHas(out[0], "[show A] at world 0.0 70.0 0.0, ADVENTURE, health 20.0, food 20, level 8");
        // The spawns are x 10 and -10 at y 64, and each parrot is at y 67, three above, where
        // createBalloons places it.
        assertHas(out[1], "[show A] at world 10.0 64.0 0.0", "[show B] at world -10.0 64.0 0.0", "One Shot - One Kill.",
                "[entities] Parrot [balloon] at world 10.0 67.0 0.0 leashed to A\n[entities] ArmorStand \"A's Balloon have 3 ❤\" [balloon, owner:A]",
                "[entities] Parrot [balloon] at world -10.0 67.0 0.0 leashed to B\n[entities] ArmorStand \"B's Balloon have 3 ❤\" [balloon, owner:B]");
        assertEquals(4, out[1].split("\\[entities\\]").length - 1);
        // Time Left 4:59 is 299 seconds: 299 / 60 = 4, remainder 59, padded to two digits.
        assertHas(out[2], "[A title] ➎ | until start\n", "[B title] ➊ | until start\n", "[A actionbar] Total Kills 0  Lives 5  Streak 0  Deaths 0",
                "[show A] inventory 0:LEGACY_WOOD_SWORD unbreakable, 1:BOW unbreakable, 2:ARROW\n", "Time Left | 4:59 |");
        assertHas(out[6], "[A title] A | A is the winner", "[B title] A | A is the winner");
        assertHas(out[7], "[show A] at world 100.0 64.0 100.0, SURVIVAL, health 20.0, food 20, level 0, flight false/false",
                "[show B] at world 100.0 64.0 100.0, SURVIVAL, health 20.0, food 20, level 0, flight false/false",
                "[show A] inventory empty", "[show B] inventory empty", "[show B] sidebar null", "[server] console ran /say A won");
        assertFalse(out[7], out[7].contains("[entities]") || out[7].contains("hidden"));
    }

    @Test
    public void aThirdPlayerStartsNoSecondCountdown() throws Exception {
        StandIn server = new StandIn();
        server.run(StandIn.ARENA);
        server.run("chat Admin /balloonsfight create a2 2 3 lives", "chat Admin /balloonsfight setlobby", "chat Admin /balloonsfight setspectator",
                "chat Admin /balloonsfight addspawn", "chat Admin /balloonsfight addspawn", "chat Admin /balloonsfight addspawn",
                "chat Admin /balloonsfight save", "chat A /balloonsfight join a2", "chat B /balloonsfight join a2", "tick 21", "chat C /balloonsfight join a2");
        // C, joining during the countdown, sees the five-title only once, so no second countdown
        // starts.
        assertEquals(1, server.run("tick 220").split("\\[C title\\] ➎").length - 1);
    }

    @Test
    public void balloonsShieldArrowsKillAndTheLastOneAliveWins() throws Exception {
        String[] out = round(new StandIn("config.yml", SETTINGS), 7);
        // Hits on a player whose balloon is up are refused with a message; after a shot and a hit
        // B's stand reads 2 ❤, and after two more hits it is gone, so owner:B appears only once.
        assertHas(out[3], "[A] YOu have to blow this player balloon", "B's Balloon have 2 ❤", "[B] YOu have to blow this player balloon");
        assertEquals(out[3], 1, out[3].split("owner:B").length - 1);
        // Two sword hits kill B: B respawns at a spawn with full health and blindness, gets a new
        // balloon, and the kill command runs.
        assertHas(out[4], "[B] ▌ BalloonsFight ▌ You were killed by A", "[A title]  | + 1 KILL [1 Total]", "[A] ▌ BalloonsFight ▌ You have killed B",
                "health 20.0", "BLINDNESS", "owner:B", "[server] console ran /say A scored");
        assertTrue(out[4], out[4].matches("(?s).*\\[show B\\] at world -?10.0 64.0 0.0.*"));
        // After two deaths B has 3 of 5 lives; A, with two kills in a row, has a streak of 2, and
        // the spent arrow is back in slot 2.
        assertHas(out[5], "[A title]  | + 1 KILL [2 Total]", "[A actionbar] Total Kills 2  Lives 5  Streak 2", "[B actionbar] Total Kills 0  Lives 3  Streak 0  Deaths 2",
                "2:ARROW\n");
        // Three more arrow kills bring A to 5 kills and B to 5 deaths, eliminating B, who becomes
        // a hidden, flying spectator with a player compass.
        assertHas(out[6], "A is on 3 KILLSTREAK", "[A title]  | + 1 KILL [5 Total]", "B has been eliminated from the game", "flight true/true",
                "[show B] inventory 0:COMPASS \"Players\", 8:SLIME_BALL \"Leave\"", ", hidden");
    }

    @Test
    public void aCancelledWinIsNoWin() throws Exception {
        StandIn server = new StandIn();
        server.run(StandIn.ARENA);
        server.run("console other cancel GameArenaWinEvent");
        String[] out = round(server, 7);
        assertHas(out[6], "B has been eliminated");
        assertFalse(out[6], out[6].contains("winner"));
        // With the win cancelled the round does not restart: 201 ticks later A is still at its
        // spawn.
        assertHas(server.run("tick 201", "show A"), "[show A] at world 10.0 64.0 0.0, ADVENTURE");
    }

    @Test
    public void theSpectatorMenuTeleportsToAPlayerStillIn() throws Exception {
        StandIn server = new StandIn();
        round(server, 7);
        String menu = server.run("hold B 0", "use B", "show B", "click B 0", "damage B FIRE 5", "show B");
        // Clicking A's head moves B to A, and fire does not hurt a spectator.
        assertHas(menu, "[show B] open Select a player to teleport: 0:LEGACY_SKULL_ITEM \"A\" of A", "[show B] at world 10.0 64.0 0.0, ADVENTURE, health 20.0");
        String left = server.run("use B", "quit A", "click B 0", "show B");
        assertHas(left, "[show B] at world 10.0 64.0 0.0");
        // After A quits, clicking the old entry leaves B in place and raises no handler exception,
        // which Bukkit would log as could not pass.
        assertFalse(left, left.contains("could not pass"));
    }

    @Test
    public void noDamageInTheWarmUpNorFromFallsAndADeathWithoutAKillerRespawns() throws Exception {
        StandIn server = new StandIn();
        server.run(StandIn.ARENA);
        server.run(StandIn.JOIN);
        // 221 ticks put the game in the warm-up, where fire does no harm.
        assertHas(server.run("tick 221", "damage A FIRE 5", "show A"), "health 20.0");
        // 100 ticks later falls still do no damage, while fire on the next line takes 5 of 20
        // health.
        assertHas(server.run("tick 100", "damage A FALL 5", "show A"), "health 20.0");
        assertHas(server.run("damage A FIRE 5", "show A"), "health 15.0");
        String died = server.run("move A 0 -70 0", "damage A VOID 30", "show A", "entities", "tick 20");
        // A void death with no killer costs a life, 5 to 4, and respawns A with full health,
        // blindness and one new balloon.
        assertTrue(died, died.matches("(?s).*\\[show A\\] at world -?10.0 64.0 0.0, ADVENTURE, health 20.0.*"));
        assertHas(died, "BLINDNESS", "[A actionbar] Total Kills 0  Lives 4  Streak 0  Deaths 1");
        assertEquals(died, 1, died.split("owner:A").length - 1);
    }

    @Test
    public void statsOfTheRoundAreKeptAndShownOnTheLobbyScoreboard() throws Exception {
        StandIn server = new StandIn();
        round(server, 8);
        // A fired five arrows, one at B's balloon and four at B, and all five count as hits.
        assertHas(server.run("console other A", "console other B"),
                "[console] A: arena null, kills 5, deaths 0, played 1, wins 1, arrows fired 5, arrows hit 5, balloons popped 1", "[console] B: arena null, kills 0, deaths 5,");
        assertHas(server.run("chat A /balloonsfight join a1", "show A"),
                "Games Played: 1 | Victories: 1 | Kills: 5 | Deaths: 0 | Arrow Hit: 5 | Arrow Fired: 5");
    }

    @Test
    public void statsGoToMySqlWhenItIsEnabled() throws Exception {
        String url = "jdbc:mysql://localhost:3306/balloonsfight";
        // Needs a running MySQL database at this URL; the table is dropped first so the round
        // starts with no rows.
        try (Connection db = DriverManager.getConnection(url, "balloonsfight", "balloonsfight")) {
            db.createStatement().executeUpdate("DROP TABLE IF EXISTS BalloonsFight");
            StandIn server = new StandIn("config.yml", "MySQL:\n  Enable: true\n  Password: balloonsfight\n");
            round(server, 8);
            assertHas(server.run("console other A", "console other B"), "[console] A: arena null, kills 5,", "[console] B: arena null, kills 0, deaths 5,");
            server.stop();
            // Queried after stop, so whatever the plugin writes at shutdown is included.
            ResultSet row = db.createStatement().executeQuery("SELECT kills, deaths FROM BalloonsFight WHERE username = 'B'");
            assertTrue(row.next());
            assertEquals(5, row.getInt("deaths"));
        }
    }

    @Test
    public void aReachedAchievementIsGrantedAtTheEndOfTheGame() throws Exception {
        String[] out = round(new StandIn("achievements.yml", ACHIEVEMENT), 8);
        // At the end A, with at least one kill, gets the permission and the reward command with
        // %player% replaced by A.
        assertHas(out[7], "[server] console ran /lp user A permission set balloonsfight.ach.1", "[server] console ran /give A diamond 1",
                "ACHIEVEMENT GET!", "[A] First Blood");
        assertFalse(out[7], out[7].contains("user B"));
    }
}
