/*
 * Builds arena a1 on the StandIn server and reads arenas.yml back, checks that each setup command
 * refuses when used out of order, and that remove deletes both the stored arena and the ability to
 * join it.
 */
package jalnorel.balloonsfight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The main lobby, arena setup and removal. */
public class ArenaSetupTest {

    @Test
    public void aSavedArenaIsInArenasYmlAndJoinableAtOnceAndAfterARestart() throws Exception {
        StandIn server = new StandIn();
        server.run(StandIn.ARENA);
        String arenas = server.file("arenas.yml");
        // The main lobby is stored as a serialized Bukkit Location under Lobby, here at 100, 64,
        // 100.
        assertTrue(arenas, arenas.matches("(?s)Lobby:\n  ==: org.bukkit.Location\n  world: world\n  x: 100.0\n  y: 64.0\n  z: 100.0\n.*"));
        assertTrue(arenas, arenas.contains("  a1:\n    Min: 2\n    Max: 2\n"));
        // Spawns are keyed '0' and '1' in the order added, at x 10 and -10.
        assertTrue(arenas, arenas.matches("(?s).*Spawn:\n      '0':\n.*\n        x: 10.0\n.*      '1':\n.*\n        x: -10.0\n.*"));
        assertTrue(server.run("chat A /balloonsfight join a1").contains("A joined the game"));
        // After the restart a1 is read back from the file, so B can still join and lands in its
        // lobby at 0, 70, 0 in ADVENTURE.
        server.restart();
        assertTrue(server.run("chat B /balloonsfight join a1").contains("B joined the game"));
        assertTrue(server.run("show B").contains("[show B] at world 0.0 70.0 0.0, ADVENTURE"));
    }

    @Test
    public void setupRefusals() throws Exception {
        StandIn server = new StandIn();
        // Create is refused until the main lobby exists.
        assertTrue(server.run("op Admin", "chat Admin /balloonsfight create a1 2 2 lives").contains("You have to set the main lobby"));
        server.run("chat Admin /balloonsfight setmainlobby");
        assertTrue(server.run("chat Admin /balloonsfight create a1 two 2 lives").contains("Use a number!"));
        assertTrue(server.run("chat Admin /balloonsfight create a1 2 2 teams").contains("Unknown arena type!"));
        assertTrue(server.run("chat Admin /balloonsfight setlobby").contains("You are not doing an arena!"));
        assertTrue(server.run("chat Admin /balloonsfight save").contains("You are not doing an arena!"));
        server.run("chat Admin /balloonsfight create a1 2 2 lives");
        assertTrue(server.run("chat Admin /balloonsfight create a2 2 2 lives").contains("You have to finish the setup first."));
        // Before setlobby the next steps must not report success; only the absence of the success
        // text is checked.
        assertFalse(server.run("chat Admin /balloonsfight setspectator").contains("has been set"));
        assertFalse(server.run("chat Admin /balloonsfight addspawn").contains("spawn has been added"));
        assertFalse(server.run("chat Admin /balloonsfight save").contains("created successfully"));
        assertTrue(server.run("chat Admin /balloonsfight setlobby").contains("Lobby location has been set"));
        // Quitting drops the unfinished setup, so later steps report no arena in progress.
        server.run("quit Admin");
        assertTrue(server.run("chat Admin /balloonsfight setspectator").contains("You are not doing an arena!"));
        // A full setup with two spawns, after which a second create under the same name is
        // refused.
        server.run("chat Admin /balloonsfight create a3 2 2 lives", "chat Admin /balloonsfight setlobby",
                "chat Admin /balloonsfight setspectator", "chat Admin /balloonsfight addspawn", "chat Admin /balloonsfight addspawn",
                "chat Admin /balloonsfight save");
        assertTrue(server.run("chat Admin /balloonsfight create a3 2 2 lives").contains("Arena a3 already created!"));
    }

    @Test
    public void removedArenaIsGone() throws Exception {
        StandIn server = new StandIn();
        server.run(StandIn.ARENA);
        assertTrue(server.run("chat Admin /balloonsfight remove a1").contains("The arena has been removed successfully."));
        // Removal clears the name from arenas.yml as well as from the running server.
        assertFalse(server.file("arenas.yml").contains("a1"));
        assertTrue(server.run("chat A /balloonsfight join a1").contains("This arena does not exist"));
        assertTrue(server.run("chat Admin /balloonsfight remove a1").contains("Arena a1 does not exist!"));
    }
}
