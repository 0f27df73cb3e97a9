// Stand-in for a server's console: it loads the plug-in that plugin.yml names, as a server does,
// and runs the lines a person types (see the README).
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
    private static final String[] WORLDS = {"overworld", "nether", "end", "custom"};
    public final Server server;
    private final JavaPlugin plugin;
    private final CommandSender console;
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    @SuppressWarnings("unchecked")
    public ConsoleServer(File root) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        server = new Server(root, (String) description.get("name"));
        console = message -> server.log("message " + message);
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> server.commands.put(name, new PluginCommand(command.get("usage"))));
        for (int i = 0; i < WORLDS.length; i++) {
            worlds.put(WORLDS[i], new World(WORLDS[i], World.Environment.values()[i]));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    /** Runs one line typed at the console, and says whether the server still runs. */
    public boolean run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "" -> {
            }
            case "tick" -> server.tick(Long.parseLong(words[1]));
            case "kill" -> {
                Player player = players.computeIfAbsent(words[1], Player::new);
                player.world = worlds.get(words.length > 2 ? words[2] : "overworld");
                if (player.world == null) {
                    throw new IllegalArgumentException("Unknown world: " + words[2]);
                }
                server.callEvent(new PlayerDeathEvent(player));
            }
            case "pickup" -> {
                List<Item> items = players.get(words[1]).getWorld().items;
                Item item = items.get(items.size() - 1);
                server.log("pickup " + item + " by " + words[1]);
                server.callEvent(new PlayerPickupItemEvent(item));
                items.remove(item);
            }
            case "tab" -> {
                String[] typed = line.substring(line.indexOf("tab") + 4).split(" ", -1);
                PluginCommand command = command(typed[0]);
                server.log("tab " + command.completer.onTabComplete(console, command, typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
            }
            // Only the plug-in is disabled; nothing else shuts down, and main returns.
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            default -> {
                PluginCommand command = command(words[0]);
                if (!command.executor.onCommand(console, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                    server.log("usage " + command.getUsage());
                }
            }
        }
        return true;
    }

    private PluginCommand command(String name) {
        PluginCommand command = server.commands.get(name);
        if (command == null) {
            // An unknown command throws here, where a real console just replies that the command
            // is unknown; main prints the error and reads on.
            throw new IllegalArgumentException("Unknown command: " + name);
        }
        return command;
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer console = new ConsoleServer(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!console.run(line)) {
                    return;
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        console.run("stop");
    }
}
