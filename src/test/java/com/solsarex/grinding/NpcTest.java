/*
 * Exercises the NPC features on a test server with Citizens NPCs. Enemy ninjas spawn on a timer,
 * hunt and strike a player, lose a separate health pool and pay rewards on death. A killed enemy
 * can be recruited into its killer's team. Friendly NPCs open shops, team members follow and fight
 * by behaviour, and trainers charge Ryo and teach after a wait. Tests place NPCs through the
 * managers or the spawn timer, advance time with tick, and act by entity id with hit and
 * rightclick console lines.
 */
package com.solsarex.grinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solsarex.grinding.jutsu.JutsuType;
import com.solsarex.grinding.npc.EnemyNinja;
import com.solsarex.grinding.npc.NPCType;
import com.solsarex.grinding.team.TeamMember;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

class NpcTest extends ServerTestBase {

    static int id(NPC npc) {
        // The NPC must be spawned, since its entity supplies the id that the hit and rightclick
        // commands take.
        return npc.getEntity().getEntityId();
    }

    EnemyNinja onlyEnemy() {
        // Fails the test unless exactly one enemy is registered, so the returned one is never an
        // arbitrary pick.
        assertEquals(1, plugin.getNpcManager().getEnemyNinjas().size());
        return plugin.getNpcManager().getEnemyNinjas().values().iterator().next();
    }

    @Test
    void enemySpawnsHuntsStrikesAndPaysItsTargetOnDeath() {
        StandInPlayer alice = graduate("alice", 42);
        plugin.getConfig().set("npcs.enemy.min-level", 4);
        // Equal minimum and maximum pin the spawned enemy's level to 4, the level whose health
        // pool the next assertion expects to be 60.
        plugin.getConfig().set("npcs.enemy.max-level", 4);
        Location spawn = alice.getLocation().add(8, 0, 0);
        plugin.getNpcManager().addSpawnLocation(spawn);
        // 100 ticks let the spawn timer place one enemy at the added location, 8 blocks from
        // alice.
        console("tick 100");
        EnemyNinja enemy = onlyEnemy();
        assertEquals(60.0, enemy.getCurrentHealth());
        console("tick 60");
        assertEquals(alice, enemy.getTarget());
        assertTrue(enemy.getNpc().getStoredLocation().distance(alice.getLocation()) <= 2);
        // Within 60 more ticks the enemy has chosen alice, closed to within 2 blocks and hurt her.
        assertTrue(alice.getHealth() < 20);
        // Hits lower the pool of 60 only: eight blows of 7 leave the body of 20 untouched, the ninth kills.
        LivingEntity body = (LivingEntity) enemy.getNpc().getEntity();
        for (int i = 0; i < 8; i++) {
            console("hit alice " + id(enemy.getNpc()) + " 7");
        }
        // 60 minus 8 times 7 leaves 4 in the pool.
        assertEquals(List.of(4.0, 20.0), List.of(enemy.getCurrentHealth(), body.getHealth()));
        int ryo = data(alice).getRyo();
        // The ninth blow of 7 exceeds the 4 left and kills.
        List<String> chat = chat(alice, "hit alice " + id(enemy.getNpc()) + " 7");
        assertTrue(chat.stream().anyMatch(line -> line.endsWith("! +200 XP +100 Ryo")), chat::toString);
        assertEquals(ryo + 100, data(alice).getRyo());
        // The dead enemy leaves the manager's map.
        assertTrue(plugin.getNpcManager().getEnemyNinjas().isEmpty());
    }

    @Test
    void enemyDropsATargetInAnotherWorldAndKilledWithoutATargetLeavesTheRegistry() {
        StandInPlayer alice = graduate("alice", 42);
        // Spawned directly, without the timer.
        plugin.getNpcManager().spawnEnemyNinja(alice.getLocation().add(5, 0, 0), NPCType.ROGUE_NINJA);
        EnemyNinja enemy = onlyEnemy();
        console("tick 10");
        assertEquals(alice, enemy.getTarget());
        alice.teleport(new Location(server.getWorld("world_nether"), 0.5, 65, 0.5));
        console("tick 20");
        // 20 ticks after she moves to the nether world, the enemy has dropped her as its target.
        assertNull(enemy.getTarget());
        // She moves far off before the kill, so the enemy dies with no target.
        console("tp alice 200 65 200", "hit alice " + id(enemy.getNpc()) + " 1000");
        assertTrue(plugin.getNpcManager().getEnemyNinjas().isEmpty());
        assertFalse(enemy.getNpc().isSpawned());
        // The kill despawns the NPC and deletes it from the Citizens registry, not only from the
        // manager.
        assertFalse(CitizensAPI.getNPCRegistry().sorted().contains(enemy.getNpc()));
    }

    @Test
    void spawnTimerKeepsItsIntervalAndCap() throws IOException {
        server.stop();
        Path config = folder.resolve("plugins/NarutoGrinding/config.yml");
        // Lowers the spawn interval to 40 ticks and the cap to 2 before restarting; String.replace
        // does nothing if the text is not found, which would show up as wrong counts below.
        Files.writeString(config, Files.readString(config)
                .replace("spawn-interval: 600", "spawn-interval: 40").replace("max-spawned: 10", "max-spawned: 2"));
        startServer();
        // A spawn point far from any player, so the spawned enemies find no one to attack.
        Location spawn = new Location(server.getWorlds().get(0), 500, 65, 500);
        plugin.getNpcManager().addSpawnLocation(spawn);
        console("tick 99");
        // Nothing has spawned before tick 100.
        assertEquals(0, plugin.getNpcManager().getEnemyNinjas().size());
        console("tick 1");
        assertTrue(onlyEnemy().getNpc().getStoredLocation().distance(spawn) < 1);
        console("tick 39");
        // 39 ticks after the first spawn is one short of the 40-tick interval.
        assertEquals(1, plugin.getNpcManager().getEnemyNinjas().size());
        console("tick 201");
        // 201 more ticks would allow several spawns, but the cap holds the count at 2.
        assertEquals(2, plugin.getNpcManager().getEnemyNinjas().size());
        // With no player near, the two leave each other unharmed.
        for (EnemyNinja enemy : plugin.getNpcManager().getEnemyNinjas().values()) {
            assertEquals(20.0, ((LivingEntity) enemy.getNpc().getEntity()).getHealth());
        }
    }

    @Test
    void killedEnemyMayBeRecruitedByItsKillerOnly() {
        StandInPlayer alice = graduate("alice", 42);
        StandInPlayer bob = graduate("bob", 42);
        NPC offered = null;
        // The first hit makes alice the target; a kill offers with 30% chance, so 60 refusals are about 1 in 2 billion.
        for (int i = 0; i < 60 && offered == null; i++) {
            // Each round spawns a fresh enemy; onlyEnemy still works because the previous one was
            // killed and removed.
            plugin.getNpcManager().spawnEnemyNinja(alice.getLocation().add(5, 0, 0), NPCType.ROGUE_NINJA);
            NPC npc = onlyEnemy().getNpc();
            List<String> chat = chat(alice, "hit alice " + id(npc) + " 1", "hit alice " + id(npc) + " 1000");
            offered = chat.contains("[!] You can recruit this ninja! Right-click to add to your team!") ? npc : null;
        }
        assertNotNull(offered);
        // The offered NPC stays in the world and protected, instead of being removed like a kill
        // with no offer.
        assertTrue(offered.isSpawned() && offered.isProtected());
        // The offered NPC no longer fights its killer
        alice.setHealth(20);
        console("tick 100");
        // A hundred ticks beside it leave alice at full health.
        assertEquals(20.0, alice.getHealth());
        console("rightclick bob " + id(offered));
        // Bob is not the killer, so his right-click recruits nothing.
        assertTrue(plugin.getTeamManager().getTeam(bob.getUniqueId()).isEmpty());
        // The level that recruitment copies is read from the NPC's data.
        int level = offered.data().get("naruto_level");
        List<String> chat = chat(alice, "rightclick alice " + id(offered));
        assertTrue(chat.contains("[Naruto] Recruited " + StandInServer.strip(offered.getName()) + " (level " + level + ") to your team!"), chat::toString);
        // Recruiting despawns the offered NPC; the team member has its own spawned NPC.
        assertFalse(offered.isSpawned());
        TeamMember member = plugin.getTeamManager().getTeam(alice.getUniqueId()).get(0);
        assertEquals(level, member.getLevel());
        assertTrue(member.getNpc().isSpawned());
    }

    @Test
    void recruitmentIsRefusedWhenTheTeamIsFull() {
        StandInPlayer alice = graduate("alice", 42);
        for (int i = 0; i < 3; i++) {
            plugin.getTeamManager().recruitMember(alice, "Genin " + i, 5);
        }
        NPC npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, "Rogue Ninja");
        npc.spawn(alice.getLocation().add(3, 0, 0));
        // Sets by hand the data an offered ninja carries, with alice as recruiter, so that the
        // full team is what causes the refusal.
        npc.data().set("naruto_level", 7);
        npc.data().set("naruto_recruitable", true);
        npc.data().set("naruto_recruiter", alice.getUniqueId().toString());
        npc.data().set("naruto_friendly", true);
        assertEquals(List.of("[Naruto] Your team is full!"), chat(alice, "rightclick alice " + id(npc)));
        assertEquals(3, plugin.getTeamManager().getTeam(alice.getUniqueId()).size());
        // The refusal changes nothing: the team stays at 3 and the NPC stays spawned.
        assertTrue(npc.isSpawned());
    }

    @Test
    void friendlyNpcsOpenTheirShopsAndTakeNoDamage() {
        StandInPlayer alice = graduate("alice", 42);
        plugin.getNpcManager().createFriendlyNPC(alice.getLocation().add(2, 0, 0), NPCType.WEAPON_MERCHANT);
        plugin.getNpcManager().createFriendlyNPC(alice.getLocation().add(-2, 0, 0), NPCType.JUTSU_MASTER);
        // Friendly NPCs are looked up by their fixed ids.
        NPC merchant = plugin.getNpcManager().getFriendlyNPC("tenzo_weapons");
        NPC master = plugin.getNpcManager().getFriendlyNPC("kakashi_jutsu");
        console("rightclick alice " + id(merchant));
        assertEquals("Weapon Shop - Tenten", screen(alice));
        console("rightclick alice " + id(master));
        assertEquals("Jutsu Master - Kakashi", screen(alice));
        // With Citizens protection turned off, the master still takes no damage, so the plugin
        // blocks hits on friendly NPCs itself.
        master.setProtected(false);
        console("hit alice " + id(merchant) + " 50", "hit alice " + id(master) + " 50");
        assertEquals(20.0, ((LivingEntity) merchant.getEntity()).getHealth());
        assertEquals(20.0, ((LivingEntity) master.getEntity()).getHealth());
    }

    @Test
    void onlyTheOwnerOpensATeamMembersScreen() {
        StandInPlayer alice = graduate("alice", 42);
        StandInPlayer bob = graduate("bob", 20);
        plugin.getTeamManager().recruitMember(alice, "Shino", 5);
        NPC npc = plugin.getTeamManager().getTeam(alice.getUniqueId()).get(0).getNpc();
        // After 60 ticks bob, who is not the owner, right-clicks first; only alice's click opens
        // the member's screen.
        console("tick 60", "rightclick bob " + id(npc), "rightclick alice " + id(npc));
        assertEquals("Team: Shino", screen(alice));
        // Bob may have another screen or none; he must only not see the member's.
        assertNotEquals("Team: Shino", screen(bob));
    }

    @Test
    void teamMemberFollowsItsOwnerAndTeleportsWhenFar() {
        StandInPlayer alice = graduate("alice", 42);
        plugin.getTeamManager().recruitMember(alice, "Shino", 5);
        NPC npc = plugin.getTeamManager().getTeam(alice.getUniqueId()).get(0).getNpc();
        Location at = alice.getLocation();
        console(String.format("tp alice %f %f %f", at.getX() + 30, at.getY(), at.getZ()), "tick 60");
        double distance = npc.getStoredLocation().distance(alice.getLocation());
        // 30 blocks away, after 60 ticks the member has walked closer but not all the way, so it
        // follows on foot.
        assertTrue(distance < 26 && distance > 3, "distance " + distance);
        console(String.format("tp alice %f %f %f", at.getX() + 200, at.getY(), at.getZ()), "tick 20");
        // 200 blocks away, it is moved next to her within 20 ticks.
        assertTrue(npc.getStoredLocation().distance(alice.getLocation()) < 1);
    }

    @Test
    void teamMemberAttacksNearbyMobsByItsBehaviour() {
        StandInPlayer alice = graduate("alice", 42);
        plugin.getTeamManager().recruitMember(alice, "Shino", 5);
        TeamMember member = plugin.getTeamManager().getTeam(alice.getUniqueId()).get(0);
        LivingEntity zombie = ((StandInWorld) alice.getWorld()).spawnEntity(
                member.getNpc().getStoredLocation().add(1, 0, 0), EntityType.ZOMBIE);
        member.setBehavior(TeamMember.BehaviorType.FRIENDLY);
        console("tick 40");
        // A FRIENDLY member leaves the mob alone.
        assertEquals(20.0, zombie.getHealth());
        // A neutral member strikes once after its owner is hurt, then waits
        member.setBehavior(TeamMember.BehaviorType.NEUTRAL);
        alice.damage(1);
        console("tick 60");
        // One strike of 10 after the owner is hurt, and none in the rest of the 60 ticks.
        assertEquals(10.0, zombie.getHealth());
        member.setBehavior(TeamMember.BehaviorType.AGGRESSIVE);
        console("tick 20");
        // An AGGRESSIVE member attacks without waiting and kills within 20 ticks.
        assertTrue(zombie.isDead());
    }

    @Test
    void trainerTakesRyoWaitsThenGivesXpAndJutsus() {
        StandInPlayer alice = graduate("alice", 42);
        plugin.getTrainerManager().spawnTrainer("kakashi", alice.getLocation().add(2, 0, 0));
        int trainer = id(plugin.getTrainerManager().getTrainerNPCs().get("kakashi"));
        data(alice).setLevel(10);
        data(alice).setRyo(4500);
        double xp = data(alice).getXp();
        assertEquals(List.of("[Naruto] Training with Kakashi Hatake started! It takes 30s."), chat(alice, "rightclick alice " + trainer));
        assertEquals(List.of("[Naruto] You are already training!"), chat(alice, "rightclick alice " + trainer));
        // The second right-click charged nothing: 4500 minus the single 2000 cost.
        assertEquals(2500, data(alice).getRyo());
        console("tick 599");
        // 30 s at 20 ticks a second is 600 ticks, so one tick before the end training still runs.
        assertTrue(plugin.getTrainerManager().isTraining(alice.getUniqueId()));
        List<String> chat = chat(alice, "tick 1");
        assertEquals(List.of("[Naruto] You learned Shadow Clone Jutsu!", "[Naruto] Training with Kakashi Hatake complete! +500 XP"), chat);
        assertEquals(xp + 500, data(alice).getXp());
        assertTrue(data(alice).hasJutsu(JutsuType.SHADOW_CLONE));
        // Only Shadow Clone is taught; Chidori, listed at level 25, is not.
        assertFalse(data(alice).hasJutsu(JutsuType.CHIDORI));
    }

    @Test
    void trainerRefusesLowLevelOrRyoWithoutCharging() {
        StandInPlayer alice = graduate("alice", 42);
        plugin.getTrainerManager().spawnTrainer("kakashi", alice.getLocation().add(2, 0, 0));
        int trainer = id(plugin.getTrainerManager().getTrainerNPCs().get("kakashi"));
        data(alice).setLevel(9);
        data(alice).setRyo(5000);
        assertEquals(List.of("[Naruto] You need level 10 to train with this trainer!"), chat(alice, "rightclick alice " + trainer));
        data(alice).setLevel(10);
        // One Ryo short of the 2000 cost.
        data(alice).setRyo(1999);
        assertEquals(List.of("[Naruto] Not enough Ryo! You need 2000 Ryo."), chat(alice, "rightclick alice " + trainer));
        assertEquals(1999, data(alice).getRyo());
        // Neither refusal takes Ryo or starts training.
        assertFalse(plugin.getTrainerManager().isTraining(alice.getUniqueId()));
    }
}
