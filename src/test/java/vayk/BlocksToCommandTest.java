/*
 * Runs the plug-in end to end on a StandInServer in a per-test temporary folder. Each test resets
 * static state, optionally writes config.yml, enables the plug-in through enable (which also joins
 * Alex), then drives it with commands, tool clicks, Tab requests and ticks. Results are read from
 * messages players received, from System.out, from YAML files under plugins/BlocksToCommand and
 * from the static fields of BlocksToCommand.
 */
package vayk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ssomar.score.api.executableblocks.ExecutableBlocksAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/** The plug-in enabled on the stand-in server, driven by commands, clicks, Tab and ticks. */
class BlocksToCommandTest {
    /**
     * JUnit gives each test a new empty directory, so no config or export carries over to another
     * test.
     */
    @TempDir
    File folder;
    StandInServer server;
    /**
     * Joined at 0.5, 64, 0.5, which is block 0, 64, 0, the block that export offsets are counted
     * from.
     */
    StandInPlayer alex;

    @BeforeEach
    void start() {
        // These static fields outlive each test, so without this reset a leftover selection or a
        // true isEBPresent would carry into the next test.
        BlocksToCommand.isEBPresent = false;
        BlocksToCommand.savedCoords.clear();
        server = new StandInServer(folder);
    }

    void enable() throws Exception {
        server.enable(getClass().getClassLoader());
        alex = server.join("Alex", 0.5, 64, 0.5);
    }

    File data(String name) {
        return new File(folder, "plugins/BlocksToCommand/" + name);
    }

    /**
     * mkdirs is needed because config may run before enable, when the data folder need not exist
     * yet.
     */
    void config(String yaml) throws Exception {
        data("").mkdirs();
        Files.writeString(data("config.yml").toPath(), yaml);
    }

    /** Alex takes the tool and selects 1 64 1 (right click) and x y z (left click). */
    void select(int x, int y, int z) throws Exception {
        server.command(alex, "/btc tool");
        server.click(alex, Action.RIGHT_CLICK_BLOCK, 1, 64, 1, EquipmentSlot.HAND);
        server.click(alex, Action.LEFT_CLICK_BLOCK, x, y, z, EquipmentSlot.HAND);
    }

    List<String> exported(String name) {
        return YamlConfiguration.loadConfiguration(data("Commands/" + name + ".yml")).getStringList("dontcopythis.dontcopythis.playerCommands");
    }

    String last(StandInPlayer player) {
        return player.received.get(player.received.size() - 1);
    }

    /**
     * Restored in finally so a failure cannot leave System.out redirected; colour codes are
     * stripped so plain text can be matched.
     */
    String printed(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return ChatColor.stripColor(printed.toString(StandardCharsets.UTF_8));
    }

    @Test
    void enableWritesTheConfigAndDisableSaysSo() {
        String log = printed(() -> {
            try {
                enable();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            server.stop();
        });
        assertTrue(log.contains("Activated correctly"));
        assertTrue(log.contains("ExecutableBlocks not detected"));
        assertTrue(log.contains("Deactivated correctly"));
        // No test code wrote config.yml, so enable created it, and with areaParticles unset
        // particles are on.
        assertTrue(data("config.yml").isFile());
        assertTrue(BlocksToCommand.particling);
    }

    @Test
    void toolIsTheConfiguredItemOrANetheriteHoe() throws Exception {
        config("Tool: STICK\n");
        enable();
        server.command(alex, "/btc tool");
        assertEquals(Material.STICK, alex.getItemInMainHand().getType());
        assertTrue(alex.getItemInMainHand().getItemMeta().getDisplayName().contains("BTC Tool"));
        // Enable must leave an existing config.yml exactly as written, adding no default keys.
        assertEquals("Tool: STICK\n", Files.readString(data("config.yml").toPath()));

        // NOT_AN_ITEM is no Material, so after the reload the tool falls back to NETHERITE_HOE
        // with a warning; Steve joins with empty hands, so the hoe is his main-hand item.
        config("Tool: NOT_AN_ITEM\n");
        server.command(alex, "/btc reload");
        StandInPlayer steve = server.join("Steve", 0, 64, 0);
        server.command(steve, "/btc tool");
        assertEquals(Material.NETHERITE_HOE, steve.getItemInMainHand().getType());
        assertTrue(last(steve).contains("The item selected in the config is not valid"));
    }

    @Test
    void clicksWithTheToolSelectTheCorners() throws Exception {
        enable();
        server.command(alex, "/btc tool");
        // Both clicks are cancelled, so the tool does not also act on the block.
        assertTrue(server.click(alex, Action.RIGHT_CLICK_BLOCK, 1, 64, 1, EquipmentSlot.HAND).isCancelled());
        assertTrue(last(alex).endsWith("Position 1 selected."));
        assertTrue(server.click(alex, Action.LEFT_CLICK_BLOCK, 2, 65, 3, EquipmentSlot.HAND).isCancelled());
        assertTrue(last(alex).endsWith("Position 2 selected."));
        // Each corner is stored as "x,y,z" at index 0 and 1, the form particles.summonParticles
        // splits on commas.
        assertEquals(List.of("1,64,1", "2,65,3"), BlocksToCommand.savedCoords.get(alex));
    }

    @Test
    void otherItemsEmptyHandsAndTheOffHandSelectNothing() throws Exception {
        enable();
        StandInPlayer steve = server.join("Steve", 0, 64, 0);
        assertFalse(server.click(steve, Action.RIGHT_CLICK_BLOCK, 1, 64, 1, EquipmentSlot.HAND).isCancelled());
        steve.getInventory().addItem(new ItemStack(Material.STICK, 1));
        // A stick that is not the tool selects nothing either.
        assertFalse(server.click(steve, Action.RIGHT_CLICK_BLOCK, 1, 64, 1, EquipmentSlot.HAND).isCancelled());
        server.command(alex, "/btc tool");
        // Even with the tool in hand, an OFF_HAND click is ignored.
        server.click(alex, Action.RIGHT_CLICK_BLOCK, 1, 64, 1, EquipmentSlot.OFF_HAND);
        assertTrue(BlocksToCommand.savedCoords.isEmpty());
    }

    @Test
    void exportWritesOneSetblockABlockRelativeToThePlayer() throws Exception {
        enable();
        server.setBlock(1, 64, 1, "minecraft:stone");
        server.setBlock(2, 64, 1, "minecraft:cave_air");
        server.setBlock(2, 65, 2, "minecraft:oak_stairs[facing=east,half=bottom]");
        select(2, 65, 2);
        // No air and delay 0: only stone and stairs are written, offsets taken from block 0, 64, 0
        // (1, 64, 1 gives +1 +0 +1), and the stairs keep their state string; cave air counts as
        // air and is skipped.
        server.command(alex, "/btc 0 false house");
        assertEquals(List.of("execute at %player% run setblock %block_x_int%+1 %block_y_int%+0 %block_z_int%+1 minecraft:stone",
                "execute at %player% run setblock %block_x_int%+2 %block_y_int%+1 %block_z_int%+2 minecraft:oak_stairs[facing=east,half=bottom]"),
                exported("house"));

        // With air and delay 5, all eight blocks of the 2 x 2 x 2 box are written, each followed
        // by DELAYTICK 5: 16 lines. x changes first, so index 2 is the cave air at 2, 64, 1; the
        // count shows the file was replaced, not appended to.
        server.command(alex, "/btc 5 true house");
        List<String> all = exported("house");
        assertEquals(16, all.size());
        assertEquals("execute at %player% run setblock %block_x_int%+2 %block_y_int%+0 %block_z_int%+1 minecraft:cave_air", all.get(2));
        assertEquals("DELAYTICK 5", all.get(15));
    }

    @Test
    void dungeonExportWritesMasAndMenos() throws Exception {
        enable();
        server.setBlock(1, 64, 1, "minecraft:stone");
        // From block 2, 64, 2 the stone lies at -1, 0, -1; the dungeon form puts MENOS before a
        // negative offset and MAS before the zero.
        alex.teleport(new Location(server, 2, 64, 2));
        select(3, 64, 1);
        server.command(alex, "/btc 0 false dungeon crypt");
        assertEquals(List.of("execute at %player% run setblock %block_x_int%MENOS-1 %block_y_int%MAS0 %block_z_int%MENOS-1 minecraft:stone"),
                exported("crypt"));
    }

    @Test
    void executableBlocksBecomeEbPlace() throws Exception {
        // Added before enable, since isEBPresent is checked right after start-up.
        server.addExecutableBlocks();
        enable();
        assertTrue(BlocksToCommand.isEBPresent);
        server.setBlock(1, 64, 1, "minecraft:stone");
        server.setBlock(2, 64, 1, "minecraft:stone");
        // The block marked altar is exported as eb place with its id and the player's world; the
        // plain stone beside it keeps its setblock line.
        ExecutableBlocksAPI.place(1, 64, 1, "altar");
        select(2, 64, 1);
        server.command(alex, "/btc 0 false altar");
        assertEquals(List.of("eb place altar %block_x_int%+1 %block_y_int%+0 %block_z_int%+1 %player_world%",
                "execute at %player% run setblock %block_x_int%+2 %block_y_int%+0 %block_z_int%+1 minecraft:stone"),
                exported("altar"));
    }

    @Test
    void selectionsAboveTheLimitNeedOverrideLimit() throws Exception {
        enable();
        // 1, 64, 1 to 300, 64, 200 is 300 x 1 x 200 = 60000 blocks, over the limit: only a message
        // naming the count, and no file.
        select(300, 64, 200);
        server.command(alex, "/btc 0 false big");
        assertTrue(last(alex).contains("(60000)"));
        assertFalse(data("Commands/big.yml").exists());
        // 65536 x 1 x 65536 = 4294967296 blocks, beyond int range; the timeout requires refusing
        // without walking the box, and the message must show the full count.
        select(65536, 64, 65536);
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> server.command(alex, "/btc 0 false big"));
        assertTrue(last(alex).contains("(4294967296)"));

        // Back to the 60000-block box, which OverrideLimit true lets through after the reload.
        select(300, 64, 200);
        config("OverrideLimit: true\n");
        server.command(alex, "/btc reload");
        server.command(alex, "/btc 0 false big");
        assertTrue(data("Commands/big.yml").exists());
    }

    @Test
    void reloadReportsCommandsAndTogglesParticlesOnAChange() throws Exception {
        enable();
        config("AdditionalCommands: [say a, say b]\n");
        server.command(alex, "/btc reload");
        // areaParticles stays unset, so particles stay on and no particle message is sent.
        assertEquals(List.of("[BlocksToCommand] Loaded 2 additional commands.", "[BlocksToCommand] Plugin reloaded"), alex.received);

        // The entry none is not counted, so each reload loads one command; only the first, turning
        // areaParticles from true to false, announces particles off.
        config("BlockSounds: true\nareaParticles: false\nAdditionalCommands: [none, say hi]\n");
        alex.received.clear();
        server.command(alex, "/btc reload");
        server.command(alex, "/btc reload");
        assertEquals(List.of("[BlocksToCommand] Loaded 1 additional commands.", "[BlocksToCommand] Particles mode turned off",
                "[BlocksToCommand] Plugin reloaded", "[BlocksToCommand] Loaded 1 additional commands.", "[BlocksToCommand] Plugin reloaded"),
                alex.received);
        assertFalse(BlocksToCommand.particling);

        // One block with BlockSounds on gives three lines: a playsound second and say hi last,
        // with none left out.
        server.setBlock(1, 64, 1, "minecraft:stone");
        select(1, 64, 1);
        server.command(alex, "/btc 0 false sounds");
        List<String> lines = exported("sounds");
        assertEquals(3, lines.size());
        assertTrue(lines.get(1).startsWith("execute at %player% run playsound minecraft:block."));
        assertEquals("say hi", lines.get(2));
    }

    @Test
    void particlesOutlineTheSelectedBoxForItsPlayerOnly() throws Exception {
        enable();
        StandInPlayer steve = server.join("Steve", 5, 64, 5);
        server.command(alex, "/btc tool");
        // Corners 0, 64, 0 and 2, 65, 3 outline 0..3, 64..66, 0..4, the far side ending one past
        // the higher block.
        server.click(alex, Action.RIGHT_CLICK_BLOCK, 0, 64, 0, EquipmentSlot.HAND);
        server.click(alex, Action.LEFT_CLICK_BLOCK, 2, 65, 3, EquipmentSlot.HAND);
        alex.received.clear();
        server.tick(20);
        assertTrue(alex.received.contains("particle FLAME 0.0 64.0 0.0"));
        assertTrue(alex.received.contains("particle FLAME 3.0 66.0 4.0"));
        // Each particle lies on one of the twelve edges, so at least two of its coordinates sit on
        // a bound.
        for (String particle : alex.received) {
            String[] p = particle.split(" ");
            int onBounds = (p[2].equals("0.0") || p[2].equals("3.0") ? 1 : 0) + (p[3].equals("64.0") || p[3].equals("66.0") ? 1 : 0)
                    + (p[4].equals("0.0") || p[4].equals("4.0") ? 1 : 0);
            assertTrue(onBounds >= 2, particle);
        }
        // Steve selected nothing, and particles go only to the player who selected.
        assertTrue(steve.received.isEmpty());

        config("areaParticles: false\n");
        server.command(alex, "/btc reload");
        alex.received.clear();
        // The task keeps running but sends nothing once particles are off.
        server.tick(20);
        assertTrue(alex.received.isEmpty());
    }

    @Test
    void particlesWaitForBothCorners() throws Exception {
        enable();
        server.command(alex, "/btc tool");
        // Only position 2 is set, so no box is drawn yet.
        server.click(alex, Action.LEFT_CLICK_BLOCK, 2, 65, 3, EquipmentSlot.HAND);
        alex.received.clear();
        server.tick(20);
        assertTrue(alex.received.isEmpty());
    }

    @Test
    void tabHintsByArgumentForPlayersAndTheConsole() throws Exception {
        enable();
        // Hints follow the argument position: reload, tool or a delay, then copying air, then a
        // file name; the console gets the same first hints.
        assertEquals(List.of("reload", "tool", "<Insert delaytick>"), server.tab(alex, "/btc"));
        assertEquals(List.of("Copy air true/false"), server.tab(alex, "/btc 5"));
        assertEquals(List.of("<Name of file>"), server.tab(alex, "/btc 5 true"));
        assertEquals(List.of("reload", "tool", "<Insert delaytick>"), server.tab(server.console, "/btc"));
    }

    @Test
    void mistakesAnswerWithTheirMessages() throws Exception {
        enable();
        server.command(alex, "/btc");
        assertTrue(last(alex).contains("You can use either tool - reload - <DELAYTICK>"));
        assertTrue(printed(() -> server.command(server.console, "/btc 5 false x")).contains("can't be runned by console"));
        // With valid arguments, a missing first and then a missing second corner are reported.
        server.command(alex, "/btc 0 false a");
        assertTrue(last(alex).contains("You haven't set your first coordinate"));
        server.command(alex, "/btc tool");
        server.click(alex, Action.RIGHT_CLICK_BLOCK, 1, 64, 1, EquipmentSlot.HAND);
        server.command(alex, "/btc 0 false a");
        assertTrue(last(alex).contains("You haven't set your second coordinate"));

        server.click(alex, Action.LEFT_CLICK_BLOCK, 2, 64, 2, EquipmentSlot.HAND);
        server.command(alex, "/btc x false a");
        assertTrue(last(alex).contains("That is not a valid delaytick number"));
        // Too few arguments are reported as a bad delay as well.
        server.command(alex, "/btc 0");
        assertTrue(last(alex).contains("That is not a valid delaytick number"));
        server.command(alex, "/btc -1 false a");
        assertTrue(last(alex).contains("Delaytick must be greater or equal than 0"));
        server.command(alex, "/btc 0 maybe a");
        assertTrue(last(alex).contains("Boolean wrong, you must write true or false"));
        // Commands/../x.yml would be plugins/BlocksToCommand/x.yml, the file checked below, so
        // such a name is refused.
        server.command(alex, "/btc 0 false ../x");
        assertTrue(last(alex).contains("That file name is not valid."));
        assertFalse(data("x.yml").exists());
    }
}
