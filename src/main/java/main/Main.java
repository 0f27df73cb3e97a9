/*
 * Listens for player deaths and drops a named player-head item at the death spot when the
 * dimension, the enable switch, the per-player limit and a random roll all allow it. Each drop is
 * counted in a per-player JSON stats file and starts the head's glow, its particles and an
 * optional sound. loadConfig fills every setting field and rebuilds the DimensionConfig,
 * ParticleEffects and GlowingEffect helpers, so it must run before any event arrives. The stats
 * object lives in memory and is rewritten to stats.json after each counted drop and on disable. A
 * delayed task later removes each head that was not picked up, and a pickup handler stops the
 * effects on the most recently dropped head.
 */
package main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Random;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    private boolean particlesEnabled;
    private int particlesDuration;
    private boolean glowingEnabled;
    private boolean soundEnabled;
    private DimensionConfig dimensionConfig;
    private ParticleEffects particleEffects;
    private GlowingEffect glowingEffect;
    /**
     * Holds only the most recently dropped head. The pickup handler compares against it, and it is
     * cleared once that head is picked up or removed.
     */
    private Item droppedHeadItem;
    private File statsFile;
    /**
     * Starts empty, so a failed read of the stats file still leaves a usable object.
     */
    private JsonObject statsJson = new JsonObject();
    private boolean limitHeadDropsEnabled;
    private int maxHeadsPerPlayer;
    private boolean dropHeadsEnabled;
    private double headDropChance;
    private boolean broadcastHeadDrop;
    private String broadcastMessage;
    private int headDespawnTime;
    private String droppedHeadName;
    private String droppedHeadLore;

    @Override
    public void onEnable() {
        // Writes the bundled default config only if none exists yet, so loadConfig below reads a
        // real file.
        saveDefaultConfig();
        loadConfig();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("head").setExecutor(new ReloadCommand(this));
        getCommand("head").setTabCompleter(new HeadTabCompleter());
        loadStatsFile();
        getLogger().info("HeadDrop plugin has been enabled");
    }

    @Override
    public void onDisable() {
        saveStatsFile();
        getLogger().info("HeadDrop plugin has been disabled");
    }

    public void loadConfig() {
        FileConfiguration config = getConfig();
        dropHeadsEnabled = config.getBoolean("drop_heads", true);
        dimensionConfig = new DimensionConfig(config);
        // Compared against a random value in [0, 1), so 1.0 drops a head on every death and 0.25
        // on about one death in four.
        headDropChance = config.getDouble("head_drop_chance", 1.0); // Default to 100% chance
        limitHeadDropsEnabled = config.getBoolean("limit_head_drops_enabled", false);
        maxHeadsPerPlayer = config.getInt("max_heads_per_player", 5);
        headDespawnTime = config.getInt("head_despawn_time", 600); // Default to 600 seconds
        broadcastHeadDrop = config.getBoolean("broadcast_head_drop", false);
        broadcastMessage = config.getString("broadcast_message", "§6[HeadDrop]§r §c%player%'s§r§6 head has been dropped !§r");

        // Ampersand colour codes are turned into section-sign codes once here, and %player% is
        // replaced on each drop.
        droppedHeadName = ChatColor.translateAlternateColorCodes('&', config.getString("head_name", "%player%'s Head"));
        droppedHeadLore = ChatColor.translateAlternateColorCodes('&', config.getString("head_lore", ""));

        particlesEnabled = config.getBoolean("particles_enabled", true);
        particlesDuration = config.getInt("particles_duration", 5);
        particleEffects = new ParticleEffects(this, particlesEnabled, particlesDuration);

        soundEnabled = config.getBoolean("play_sound_on_drop", false);

        glowingEnabled = config.getBoolean("glowing_enabled", true);
        String glowingColor = config.getString("glowing_color", "white");
        glowingEffect = new GlowingEffect(this, glowingEnabled, glowingColor);
    }

    private void loadStatsFile() {
        statsFile = new File(getDataFolder(), "stats.json");
        // On first run, creates the folder and the file and writes an empty JSON object, so later
        // reads find valid JSON.
        if (!statsFile.exists()) {
            try {
                // Create parent directories if they don't exist
                statsFile.getParentFile().mkdirs();
                // Create a new file
                statsFile.createNewFile();
                // Initialize statsJson with an empty JSON object
                statsJson = new JsonObject();
                // Write the empty JSON object to the file
                saveStatsFile();
            } catch (IOException e) {
                getLogger().severe("Could not create " + statsFile + ": " + e);
            }
        } else {
            try (FileReader reader = new FileReader(statsFile)) {
                // The file's top-level value must be a JSON object keyed by player UUID strings.
                statsJson = new JsonParser().parse(reader).getAsJsonObject();
            } catch (IOException e) {
                getLogger().severe("Could not read " + statsFile + ": " + e);
            }
        }
    }

    private void saveStatsFile() {
        // Rewrites the whole file from the in-memory object each time.
        try (FileWriter writer = new FileWriter(statsFile)) {
            new Gson().toJson(statsJson, writer);
        } catch (IOException e) {
            getLogger().severe("Could not save " + statsFile + ": " + e);
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        World.Environment environment = player.getWorld().getEnvironment();
        // The checks run in this order: dimension, global switch, per-player limit, then the
        // random roll. The first check that fails ends the handler.
        if (!dimensionConfig.isDropAllowed(environment)) {
            return; // Don't drop head in disallowed dimensions
        }

        if (!dropHeadsEnabled) {
            return; // Don't drop head if the feature is disabled
        }

        if (limitHeadDropsEnabled && hasReachedHeadLimit(player)) {
            // Don't drop head if the player has reached the limit
            return;
        }

        if (shouldDropHead()) {
            dropPlayerHead(player);   
            if (broadcastHeadDrop) {
                // The default message already uses section signs, and any ampersand codes in a
                // configured message are translated here.
                String message = broadcastMessage.replace("%player%", player.getName());
                getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        }
    }

    private boolean shouldDropHead() {
        Random random = new Random();
        double randomValue = random.nextDouble();
        return randomValue <= headDropChance;
    }

    private void dropPlayerHead(Player player) {

        Location dropLocation = player.getLocation();
        ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
        // The meta is a copy, so changes only reach the item through setItemMeta.
        SkullMeta meta = (SkullMeta) playerHead.getItemMeta();
        if (meta != null) {
            meta.setOwningPlayer(player);
            meta.setDisplayName(ChatColor.RESET + this.droppedHeadName.replace("%player%", player.getName()));
            playerHead.setItemMeta(meta);
            // Fetched again after setItemMeta, so the lore is added on top of the owner and name
            // just stored.
            ItemMeta itemMeta = playerHead.getItemMeta();
            if (itemMeta != null) {
                if (!this.droppedHeadLore.isEmpty()) {
                    String loreText = ChatColor.RESET + droppedHeadLore;
                    itemMeta.setLore(Collections.singletonList(loreText));
                } else {
                    itemMeta.setLore(null); // Remove lore if the configured lore is empty
                }
                playerHead.setItemMeta(itemMeta);
            }
        }

        droppedHeadItem = player.getWorld().dropItemNaturally(dropLocation, playerHead);
        // Counted once the item is in the world, and saved to disk right away.
        updatePlayerStats(player);

        glowingEffect.startGlowing(droppedHeadItem);
        particleEffects.startEffect(droppedHeadItem);

        // Play sound if enabled in config
        if (soundEnabled) {
            World world = dropLocation.getWorld();
            if (world != null) {
                world.playSound(dropLocation, Sound.BLOCK_BEACON_ACTIVATE, 10, 1);
            }
        }

        // Schedule task to remove this head after despawn, unless it was picked up
        Item headItem = droppedHeadItem;
        // The task uses headItem, captured before scheduling, so it acts on this head even if a
        // later death replaces droppedHeadItem. isValid is false once the item has been picked up
        // or is otherwise gone, and that skips the cleanup. With the default of 600 seconds the
        // delay is 12000 ticks.
        getServer().getScheduler().runTaskLater(this, () -> {
            if (headItem.isValid()) {
                glowingEffect.stopGlowing(headItem);
                particleEffects.stopEffect(headItem);
                headItem.remove();
                // Clears the shared field only when it still points at this head, so a newer head
                // stays tracked.
                if (headItem == droppedHeadItem) {
                    droppedHeadItem = null;
                }
            }
        }, headDespawnTime * 20L); // Convert seconds to ticks (20 ticks = 1 second)
    }

    private boolean hasReachedHeadLimit(Player player) {
        UUID playerUUID = player.getUniqueId();
        if (statsJson.has(playerUUID.toString())) {
            JsonObject playerStats = statsJson.getAsJsonObject(playerUUID.toString());
            // Expects every stored entry to have a heads_dropped number, as updatePlayerStats
            // writes it. With the default limit of 5, a player whose count has reached 5 gets no
            // more drops.
            int headsDropped = playerStats.get("heads_dropped").getAsInt();
            return headsDropped >= maxHeadsPerPlayer;
        }
        return false;
    }

    private void updatePlayerStats(Player player) {
        String playerName = player.getName();
        UUID playerUUID = player.getUniqueId();

        // Update stats JSON object
        if (statsJson.has(playerUUID.toString())) {
            JsonObject playerStats = statsJson.getAsJsonObject(playerUUID.toString());
            int currentCount = playerStats.get("heads_dropped").getAsInt();
            // The stored name is set only on the first drop and is not updated afterwards.
            playerStats.addProperty("heads_dropped", currentCount + 1);
        } else {
            JsonObject playerStats = new JsonObject();
            playerStats.addProperty("name", playerName);
            playerStats.addProperty("heads_dropped", 1);
            statsJson.add(playerUUID.toString(), playerStats);
        }

        // Save stats to file
        saveStatsFile();
    }

    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
        // Matches only the head held in droppedHeadItem, and a null field never matches.
        if(event.getItem().equals(droppedHeadItem)) {
            glowingEffect.stopGlowing(droppedHeadItem);
            particleEffects.stopEffect(droppedHeadItem);
            droppedHeadItem = null;
        }
    }
}
