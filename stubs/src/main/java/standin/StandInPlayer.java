// Stand-in of the Bukkit server API (not Bukkit itself): a player who receives chat, holds items and opens screens.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInLivingEntity implements Player {
    private final String name;
    private boolean online;
    private final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    /** A player body; online is false for the body of a Citizens NPC, which is no online player. */
    public StandInPlayer(Location location, String name, UUID uuid, boolean online) {
        super(EntityType.PLAYER, location, uuid);
        this.name = name;
        this.online = online;
        setCustomName(online ? null : name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public GameMode getGameMode() {
        return GameMode.SURVIVAL;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        if (online) {
            world.getServer().log("[" + name + "] " + StandInServer.strip(message));
        }
    }

    /** Every chat line this player has received, colour codes included. */
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The screen open now, or null. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Opening over an open screen closes that one first, as in Bukkit. */
    @Override
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        Bukkit.getPluginManager().callEvent(new InventoryOpenEvent(this, inventory));
        if (openInventory == inventory) {
            world.getServer().screenOpened(this, inventory);
        }
    }

    @Override
    public void closeInventory() {
        Inventory closing = openInventory;
        if (closing != null) {
            openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closing));
        }
    }

    @Override
    public void updateInventory() {
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        world.record("sound " + sound.name(), 1);
    }

    @Override
    public void playSound(Location location, String sound, float volume, float pitch) {
        world.record("sound " + sound, 1);
    }

    @Override
    public String toString() {
        return online ? name : super.toString();
    }
}
