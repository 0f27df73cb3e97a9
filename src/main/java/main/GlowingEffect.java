/*
 * Gives dropped head items a coloured glow outline by putting them on a shared team of the
 * server's main scoreboard, because an entity's glow takes its team's colour. The constructor sets
 * the team up once. startGlowing and stopGlowing then add or remove an item's UUID entry and
 * toggle its glowing flag, and both do nothing when glowing is disabled.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class GlowingEffect {
    private final JavaPlugin plugin;
    private final boolean glowingEnabled;
    private final String glowingColor;
    private Team glowingTeam;
    private Scoreboard scoreboard;

    public GlowingEffect(JavaPlugin plugin, boolean glowingEnabled, String glowingColor) {
        this.plugin = plugin;
        this.glowingEnabled = glowingEnabled;
        // Upper-cased so config values such as "light_blue" match the switch cases below.
        this.glowingColor = glowingColor.toUpperCase();
        setupGlowingTeam();
    }

    private void setupGlowingTeam() {
        scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        // Reuses the team if it already exists on the main scoreboard, since registering a team
        // name that is already taken throws.
        glowingTeam = scoreboard.getTeam("glowingHead");
        if (glowingTeam == null) {
            glowingTeam = scoreboard.registerNewTeam("glowingHead");
        }

        // Unknown or misspelled colour names match no case and stay white. ORANGE maps to GOLD and
        // GREEN maps to DARK_GREEN.
        ChatColor color = ChatColor.WHITE;
        switch (glowingColor) {
            case "YELLOW":
                color = ChatColor.YELLOW;
                break;
            case "RED":
                color = ChatColor.RED;
                break;
            case "ORANGE":
                color = ChatColor.GOLD;
                break;
            case "BLUE":
                color = ChatColor.BLUE;
                break;
            case "GREEN":
                color = ChatColor.DARK_GREEN;
                break;
            case "PURPLE":
                color = ChatColor.DARK_PURPLE;
                break;
            case "PINK":
                color = ChatColor.LIGHT_PURPLE;
                break;
            case "GRAY":
                color = ChatColor.GRAY;
                break;
            case "LIGHT_GREEN":
                color = ChatColor.GREEN;
                break;
            case "LIGHT_BLUE":
                color = ChatColor.AQUA;
                break;
        }
        glowingTeam.setColor(color);
        // Hides name tags and turns off pushing for every member of the team.
        glowingTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
        glowingTeam.setOption(Team.Option.COLLISION_RULE, Team.OptionStatus.NEVER);
    }

    public void startGlowing(Item droppedHead) {
        if (glowingEnabled) {
            // Non-player entities join a team by their UUID string.
            glowingTeam.addEntry(droppedHead.getUniqueId().toString());
            droppedHead.setGlowing(true);
        }
    }

    public void stopGlowing(Item droppedHead) {
        if (glowingEnabled) {
            glowingTeam.removeEntry(droppedHead.getUniqueId().toString());
            droppedHead.setGlowing(false);
        }
    }
}
