package jalnorel.balloonsfight;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** The stand-in server with the built plug-in, in a folder of its own: console lines in, what it prints out. */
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

    /** Calls BalloonsFightAPI.method(player) in the plug-in's own class loader. */
    Object api(String method, String player) throws ReflectiveOperationException {
        ClassLoader plugin = Bukkit.getPluginManager().getPlugin("BalloonsFight").getClass().getClassLoader();
        Class<?> api = plugin.loadClass("jalnorel.balloonsfight.Api.BalloonsFightAPI");
        return api.getMethod(method, org.bukkit.entity.Player.class).invoke(null, Bukkit.getPlayer(player));
    }

    /** Another plug-in's listener that cancels each event of that name. */
    void cancel(String eventName) {
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void on(Event event) {
                if (event.getClass().getSimpleName().equals(eventName)) {
                    ((Cancellable) event).setCancelled(true);
                }
            }
        }, Bukkit.getPluginManager().getPlugin("Vault"));
    }
}
