// Stand-in for the Bukkit API: a head's meta, which also names its owner.
package org.bukkit.inventory.meta;

import org.bukkit.entity.Player;

public class SkullMeta extends ItemMeta {
    private Player owner;

    public void setOwningPlayer(Player owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return super.toString() + " owner=" + owner;
    }
}
