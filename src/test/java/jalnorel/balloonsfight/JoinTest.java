/*
 * Checks what joining does to a player (lobby teleport, game mode, items, sidebar), why a join is
 * refused, the ways out that restore the player, join signs, and the protections in force inside
 * an arena.
 */
package jalnorel.balloonsfight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Joining, join signs, leaving, the lobby. */
public class JoinTest {

    @Test
    public void aJoinedPlayerWaitsInTheArenaLobby() throws Exception {
        StandIn server = new StandIn();
        server.run(StandIn.ARENA);
        // The 250 tokens set before joining reappear on the sidebar.
        String joined = server.run("money A 250", "chat A /balloonsfight join a1", "show A");
        assertTrue(joined, joined.contains("[A] ▌ BalloonsFight ▌ A joined the game"));
        assertTrue(joined, joined.contains("[show A] at world 0.0 70.0 0.0, ADVENTURE, health 20.0, food 20, level 0, flight false/false"));
        // Slot 0 is the Achievements book and slot 8 the Leave slime ball; other tests rely on
        // these slots.
        assertTrue(joined, joined.contains("[show A] inventory 0:BOOK \"Achievements\", 8:SLIME_BALL \"Leave\""));
        assertTrue(joined, joined.contains("[show A] sidebar BalloonsFight:  | Tokens | 250.0 |  | Your Stats | Games Played: 0 | Victories: 0 | Kills: 0 | Deaths: 0"));
        assertTrue(server.run("chat B /balloonsfight join a1").contains("[A] ▌ BalloonsFight ▌ B joined the game"));
    }

    @Test
    public void joinRefusals() throws Exception {
        StandIn server = new StandIn("config.yml", "Settings:\n  block-commands: false\n");
        server.run(StandIn.ARENA);
        assertTrue(server.run("chat A /balloonsfight join a2").contains("This arena does not exist"));
        // JOIN fills a1 to its maximum of 2, so A is refused as already in and C as full.
        server.run(StandIn.JOIN);
        assertTrue(server.run("chat A /balloonsfight join a1").contains("You are already in an arena"));
        assertTrue(server.run("chat C /balloonsfight join a1").contains("Arena is full"));
        // Once the countdown has run, the refusal changes to Arena started.
        server.run("tick 201");
        assertTrue(server.run("chat C /balloonsfight join a1").contains("Arena started"));
    }

    @Test
    public void otherPluginsSeeThePlayersArenaAndCancelAJoin() throws Exception {
        StandIn server = new StandIn();
        server.run(StandIn.ARENA);
        assertTrue(server.run("chat A /balloonsfight join a1", "console other A").contains("[console] A: arena a1, kills 0"));
        // With joins cancelled by the other plugin, B gets no join message and the API reports no
        // arena.
        String cancelled = server.run("console other cancel GamePlayerJoinEvent", "chat B /balloonsfight join a1", "console other B");
        assertFalse(cancelled, cancelled.contains("joined"));
        assertTrue(cancelled, cancelled.contains("[console] B: arena null"));
    }

    @Test
    public void leavingRestoresThePlayerInTheMainLobby() throws Exception {
        StandIn server = new StandIn();
        server.run(StandIn.ARENA);
        server.run("hunger A");
        // Food 19 comes from the hunger before joining: on every way out the player's earlier
        // state comes back, not fresh values.
        String restored = "[show A] at world 100.0 64.0 100.0, SURVIVAL, health 20.0, food 19, level 0, flight false/false";
        // Each exit is tried in turn: the leave command, using the held Leave item, quitting and
        // being kicked.
        for (String leave : new String[] {"chat A /balloonsfight leave", "use A", "quit A", "kick A"}) {
            // Selecting slot 8 makes use A press the Leave item; for the other exits it changes
            // nothing that is asserted.
            String out = server.run("chat A /balloonsfight join a1", "hold A 8", leave, "show A");
            assertTrue(leave + out, out.contains(restored));
            assertTrue(leave + out, out.contains("[show A] inventory empty"));
            assertTrue(leave + out, out.contains("[show A] sidebar null"));
        }
    }

    @Test
    public void aJoinSignFollowsTheArenaAndOnlyASneakingAdminBreaksIt() throws Exception {
        StandIn server = new StandIn("messages.yml", "SIGNS:\n  LINES:\n  - '&lBalloonsFight'\n  - '&b%arena%'\n  - '%players%/%max%'\n  - '%state%'\n");
        server.run(StandIn.ARENA);
        // The sign's lines come from the SIGNS.LINES template in messages.yml, with %arena%,
        // %players%, %max% and %state% filled in.
        assertTrue(server.run("sign Admin 5 64 5 balloonsfight|a1", "look 5 64 5").contains("[look] OAK_SIGN BalloonsFight|a1|0/2|Waiting"));
        assertTrue(server.file("arenas.yml").contains("Signs:\n  a1:\n    X: 5.0"));
        assertTrue(server.run("chat A /balloonsfight join a1", "look 5 64 5").contains("|1/2|Waiting"));
        String clicked = server.run("use B 5 64 5", "look 5 64 5");
        assertTrue(clicked, clicked.contains("B joined the game"));
        assertTrue(clicked, clicked.contains("|2/2|Starting"));
        // Neither C nor a standing Admin can break the sign.
        assertTrue(server.run("break C 5 64 5", "break Admin 5 64 5", "look 5 64 5").contains("[look] OAK_SIGN BalloonsFight|a1|2/2"));
        assertTrue(server.run("sneak Admin on", "break Admin 5 64 5", "look 5 64 5").contains("[look] AIR"));
        // Breaking it also drops its entry from arenas.yml.
        assertFalse(server.file("arenas.yml").contains("Signs:\n  a1"));
    }

    @Test
    public void theArenaIsProtected() throws Exception {
        StandIn server = new StandIn();
        server.run(StandIn.ARENA);
        // C places stone at 1, 64, 1 before A joins, giving A a block to try to break.
        server.run("place C 1 64 1", "chat A /balloonsfight join a1");
        String out = server.run("break A 1 64 1", "place A 2 64 2", "drop A", "hunger A", "damage A FALL 5", "move A 0 -70 0", "damage A VOID 50",
                "look 1 64 1", "look 2 64 2", "show A", "chat A /spawn");
        assertTrue(out, out.contains("[look] STONE\n[look] AIR"));
        // After the drop into the void A is back in the arena lobby with full health and food.
        assertTrue(out, out.contains("[show A] at world 0.0 70.0 0.0, ADVENTURE, health 20.0, food 20"));
        assertTrue(out, out.contains("0:BOOK"));
        // /spawn is blocked inside the arena and allowed after leaving.
        assertFalse(out, out.contains("ran /spawn"));
        assertTrue(server.run("chat A /balloonsfight leave", "chat A /spawn").contains("[server] A ran /spawn"));
    }
}
