package jalnorel.balloonsfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

/** Start and stop, the commands, the messages. */
public class ServerTest {

    @Test
    public void startWritesTheDataFolderAndStopEndsTheRunningGame() throws Exception {
        StandIn server = new StandIn();
        for (String file : new String[] {"config.yml", "arenas.yml", "messages.yml", "achievements.yml", "database.db"}) {
            assertTrue(file, Files.exists(server.data.resolve(file)));
        }
        assertTrue(server.file("config.yml").contains("Material: LEGACY_WOOD_SWORD"));
        server.run(StandIn.ARENA);
        server.run(StandIn.JOIN);
        server.run("tick 302");
        server.stop();
        String after = server.run("show A", "entities");
        assertTrue(after, after.contains("[show A] at world 100.0 64.0 100.0, SURVIVAL, health 20.0, food 20, level 0, flight false/false"));
        assertTrue(after, after.contains("[show A] inventory empty"));
        assertFalse(after, after.contains("[entities]"));
    }

    @Test
    public void helpAndCommandHandling() throws Exception {
        StandIn server = new StandIn();
        String player = server.run("chat P /balloonsfight");
        assertTrue(player, player.contains("/balloonsfight leave"));
        assertFalse(player, player.contains("/balloonsfight create"));
        String admin = server.run("op P", "chat P /balloonsfight");
        assertTrue(admin, admin.contains("/balloonsfight create <arena> <min> <max> <type>"));
        assertEquals("[P] ▐ BalloonsFight ▐ Unknown command\n", server.run("chat P /balloonsfight fly"));
        assertEquals("[P] ▐ BalloonsFight ▐ Correct usage: /balloonsfight join <name>\n", server.run("chat P /balloonsfight join a b"));
        assertEquals("[console] You need to be a player\n", server.run("console balloonsfight setmainlobby"));
        assertEquals("[console] You need to be a player\n", server.run("console balloonsfight achcreate 1"));
    }

    @Test
    public void anEditedMessageIsUsedAfterARestart() throws Exception {
        StandIn server = new StandIn();
        Files.write(server.data.resolve("messages.yml"), server.file("messages.yml").replace("This arena does not exist", "No such arena").getBytes("UTF-8"));
        server.restart();
        assertEquals("[P] ▌ BalloonsFight ▌ No such arena\n", server.run("chat P /balloonsfight join a1"));
    }
}
