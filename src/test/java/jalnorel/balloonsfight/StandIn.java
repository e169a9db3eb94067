package jalnorel.balloonsfight;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;

/** The stand-in server with the built plug-in and OtherPlugin, in a folder of its own: console lines in, what it prints out. */
class StandIn {
    /** Main lobby at 100 64 100; arena a1 (2 to 2 players): lobby 0 70 0, spectators 0 80 0, spawns 10 64 0 and -10 64 0. */
    static final String[] ARENA = {"op Admin", "move Admin 100 64 100", "chat Admin /balloonsfight setmainlobby",
        "move Admin 0 70 0", "chat Admin /balloonsfight create a1 2 2 lives", "chat Admin /balloonsfight setlobby",
        "move Admin 0 80 0", "chat Admin /balloonsfight setspectator", "move Admin 10 64 0", "chat Admin /balloonsfight addspawn",
        "move Admin -10 64 0", "chat Admin /balloonsfight addspawn", "chat Admin /balloonsfight save"};
    /** A and B join a1: the lobby countdown starts. */
    static final String[] JOIN = {"chat A /balloonsfight join a1", "chat B /balloonsfight join a1"};

    final Path data;
    private final Path folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private CraftServer server;

    /** Files for the plug-in's data folder, as name, content, name, content... */
    StandIn(String... files) throws IOException {
        folder = Files.createTempDirectory("balloonsfight");
        data = folder.resolve("plugins/BalloonsFight");
        Files.createDirectories(data);
        Files.copy(Paths.get("target/BalloonsFight.jar"), folder.resolve("plugins/BalloonsFight.jar"));
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(folder.resolve("plugins/Other.jar")))) {
            jar.putNextEntry(new JarEntry("plugin.yml"));
            jar.write("name: Other\nmain: jalnorel.balloonsfight.OtherPlugin\ndepend: [BalloonsFight]\ncommands:\n  other: {}\n".getBytes(StandardCharsets.UTF_8));
            jar.putNextEntry(new JarEntry("jalnorel/balloonsfight/OtherPlugin.class"));
            jar.write(Files.readAllBytes(Paths.get("target/test-classes/jalnorel/balloonsfight/OtherPlugin.class")));
        }
        for (int i = 0; i < files.length; i += 2) {
            Files.write(data.resolve(files[i]), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        start();
    }

    private void start() throws IOException {
        server = new CraftServer(folder.toFile(), new PrintStream(output, true, "UTF-8"));
        server.start();
    }

    void stop() throws IOException {
        server.stop();
    }

    void restart() throws IOException {
        stop();
        start();
    }

    /** Plays the lines; what they printed, colour codes left out. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.line(line);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8).replaceAll("§.", "");
    }

    String file(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }
}
