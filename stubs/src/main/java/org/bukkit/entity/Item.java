// Stand-in for the Bukkit API: an item lying in a world.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scoreboard.Team;

public class Item {
    private static int count;
    private final int id = ++count;
    private final UUID uniqueId = UUID.randomUUID();
    private final Location location;

    public Item(Location location) {
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public void setGlowing(boolean glowing) {
        Team team = Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(uniqueId.toString());
        Bukkit.getServer().log("glowing " + (glowing ? "on " : "off ") + this + (team == null ? "" : " " + team.getColor().name()));
    }

    /**
     * Only list membership counts here; Bukkit's isValid also turns false once the entity dies or
     * despawns.
     */
    public boolean isValid() {
        return location.getWorld().items.contains(this);
    }

    public void remove() {
        if (location.getWorld().items.remove(this)) {
            Bukkit.getServer().log("remove " + this);
        }
    }

    @Override
    public String toString() {
        return "item " + id;
    }
}
