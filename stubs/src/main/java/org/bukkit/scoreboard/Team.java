// Stand-in for the Bukkit API: a team whose colour outlines its glowing entries.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.ChatColor;

public class Team {
    public enum Option { NAME_TAG_VISIBILITY, COLLISION_RULE }

    public enum OptionStatus { NEVER }

    final Set<String> entries = new HashSet<>();
    private ChatColor color = ChatColor.RESET;

    public void setColor(ChatColor color) {
        this.color = color;
    }

    public ChatColor getColor() {
        return color;
    }

    public void setOption(Option option, OptionStatus status) {
        // Name tags and collisions are not shown here, so the options change nothing.
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }

    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }
}
