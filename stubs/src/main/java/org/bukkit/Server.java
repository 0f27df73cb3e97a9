// Stand-in for the Bukkit API: the server, which is also its own plug-in manager, scheduler and
// scoreboard manager. Everything the world does is logged to standard output and kept in log.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;

public class Server {
    public final File root;
    public final String pluginName;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final List<String> log = new ArrayList<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private long currentTick;

    public Server(File root, String pluginName) {
        this.root = root;
        this.pluginName = pluginName;
        Bukkit.server = this;
    }

    public void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    public void broadcastMessage(String message) {
        log("broadcast " + message);
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored, so a plug-in that is not enabled can register too, which
     * Bukkit refuses.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    /**
     * Every matching handler runs in registration order, ignoring priority, and a handler's
     * exception escapes wrapped, whereas Bukkit orders handlers by priority and logs such errors.
     */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }

    public Server getScheduler() {
        return this;
    }

    /** A delay of 0 runs the task on the next tick; a period of 0 runs it once. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                if (task.runIfDue(currentTick)) {
                    tasks.remove(task);
                }
            }
        }
    }

    public Server getScoreboardManager() {
        return this;
    }

    public Scoreboard getMainScoreboard() {
        return scoreboard;
    }
}
