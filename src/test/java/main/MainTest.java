/*
 * Runs the plug-in end to end: each test writes config.yml into a temporary server root, starts a
 * ConsoleServer there, types console lines and counts matching lines in the server's log. The
 * reload helper rewrites the file before typing head reload. Each start builds a new server and
 * plug-in, so only the data folder's files carry over from one start to the next.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ConsoleServer;

/** Each test loads the plug-in into the stand-in server, as its console does, and types lines. */
class MainTest {
    /**
     * JUnit gives each test a new empty folder, so no test sees another's config or stats.json.
     */
    @TempDir
    File root;

    private Path file(String name) {
        return new File(root, "plugins/HeadDrop/" + name).toPath();
    }

    private void config(String yaml) throws Exception {
        Files.createDirectories(file(""));
        // The file is replaced, not merged, so a reload step's config holds only the keys that
        // step lists.
        Files.writeString(file("config.yml"), yaml);
    }

    private ConsoleServer start(String... lines) throws Exception {
        ConsoleServer server = new ConsoleServer(root);
        run(server, lines);
        return server;
    }

    private void run(ConsoleServer server, String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
    }

    private void reload(ConsoleServer server, String yaml, String... lines) throws Exception {
        config(yaml);
        server.run("head reload");
        run(server, lines);
    }

    /**
     * String.matches must cover the whole line, which is why the patterns end in .* where a
     * location or more follows.
     */
    private static long count(ConsoleServer server, String regex) {
        return server.server.log.stream().filter(line -> line.matches(regex)).count();
    }

    @Test
    void enableWritesItsFilesAndTheLimitCountsAcrossRestarts() throws Exception {
        start("stop");
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(file("config.yml")));
        assertEquals("{}", Files.readString(file("stats.json")));
        config("limit_head_drops_enabled: true\nmax_heads_per_player: 1\n");
        // With a limit of one, this run uses up Steve's head; the third start, a fresh server
        // reading the same stats.json, must then drop nothing.
        start("kill Steve", "stop");
        assertEquals(0, count(start("kill Steve"), "drop .*"));
    }

    @Test
    void deathDropsTheNamedHeadAndCountsIt() throws Exception {
        config("head_name: '&e%player% head'\nhead_lore: '&7Trophy'\n");
        ConsoleServer server = start("kill Steve");
        assertEquals(1, count(server, "drop item \\d+: PLAYER_HEAD name=§r§eSteve head lore=\\[§r§7Trophy\\] owner=Steve at overworld .*"));
        // The key is the UUID that the stub Player derives from the name.
        assertEquals("{\"5627dd98-e6be-3c21-b8a8-e92344183641\":{\"name\":\"Steve\",\"heads_dropped\":1}}", Files.readString(file("stats.json")));
        // Without head_name in the new file the default name is expected, and an empty lore is
        // expected to leave the lore null.
        reload(server, "head_lore: ''\n", "kill Alex");
        assertEquals(1, count(server, "drop .* name=§rAlex's Head lore=null owner=Alex .*"));
    }

    @Test
    void rulesBeforeADrop() throws Exception {
        config("head_drop_nether: false\n");
        ConsoleServer server = start("kill Steve nether", "kill Steve custom", "kill Steve end");
        reload(server, "drop_heads: false\n", "kill Steve");
        reload(server, "limit_head_drops_enabled: true\nmax_heads_per_player: 2\n", "kill Steve", "kill Steve");
        reload(server, "head_drop_chance: 0\n", "kill Alex");
        // Steve ends at most at the limit of two however the custom and end kills go, so two drops
        // means nether, drop_heads: false and chance 0 each stopped their kill.
        assertEquals(2, count(server, "drop .*"));
    }

    @Test
    void broadcastAndSoundOnlyWhenEnabled() throws Exception {
        ConsoleServer server = start("kill Steve");
        reload(server, "broadcast_head_drop: true\nbroadcast_message: '&c%player% lost a head'\nplay_sound_on_drop: true\n", "kill Alex");
        assertEquals(1, count(server, "broadcast §cAlex lost a head"));
        assertEquals(1, count(server, "sound BLOCK_BEACON_ACTIVATE at overworld .*"));
    }

    @Test
    void glowingColourAndParticlesForTheirDuration() throws Exception {
        config("glowing_color: light_blue\nparticle_type: heart\n");
        ConsoleServer server = start("kill Steve", "tick 50", "kill Alex", "tick 200");
        assertEquals(2, count(server, "glowing on item \\d+ AQUA"));
        assertEquals(160, count(server, "particle HEART .*"));
        // Names with no mapping, brown and smoke, are expected to give a white glow and flame
        // particles.
        reload(server, "glowing_color: brown\nparticle_type: smoke\n", "kill Alex", "tick 1");
        assertEquals(1, count(server, "glowing on item \\d+ WHITE"));
        assertEquals(4, count(server, "particle FLAME .*"));
    }

    @Test
    void headDespawnsAfterItsTime() throws Exception {
        config("head_despawn_time: 2\n");
        // Two seconds are 40 ticks: Steve's head from tick 0 goes at tick 40 and Alex's from tick
        // 20 at tick 60, so tick 39 still shows no removal.
        ConsoleServer server = start("kill Steve", "tick 20", "kill Alex", "tick 19");
        assertEquals(0, count(server, "remove .*"));
        run(server, "tick 1");
        assertEquals(1, count(server, "remove .*"));
        run(server, "tick 20");
        assertEquals(2, count(server, "remove .*"));
    }

    @Test
    void pickingUpTheTrackedHeadStopsItsEffects() throws Exception {
        ConsoleServer server = start("kill Steve nether", "tick 100", "kill Alex", "pickup Steve", "tick 5");
        assertEquals(0, count(server, "glowing off .*"));
        assertEquals(4, count(server, "particle FLAME at overworld .*"));
        server.server.log.clear();
        run(server, "pickup Alex", "tick 100");
        assertEquals(1, count(server, "glowing off .*"));
        assertEquals(0, count(server, "particle .*"));
    }

    @Test
    void headCommandReloadsAndCompletes() throws Exception {
        ConsoleServer server = start();
        reload(server, "drop_heads: false\n", "kill Steve", "head", "tab head r", "tab head x");
        // Matching the whole log also shows that the kill under drop_heads: false logged nothing.
        assertEquals(List.of("message §aHeadDrop configuration reloaded", "usage /head reload", "tab [reload]", "tab []"), server.server.log);
    }
}
