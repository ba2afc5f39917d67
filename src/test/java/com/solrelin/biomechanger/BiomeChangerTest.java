/*
 * Tests load the compiled plug-in from target/classes into a ConsoleServer whose printing goes to
 * one shared buffer, then type console and chat lines and check the text printed and the world's
 * biomes. Each test starts from a new server, with the plug-in enabled and Player made an
 * operator, so chat commands pass permission checks unless a test deops Player. The helper type
 * clears the buffer first, so each check sees only the output of its own lines.
 */
package com.solrelin.biomechanger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Paths;

import org.bukkit.block.Biome;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

/**
 * Loads the built plug-in into the stand-in server, as its start command does, and types its
 * commands.
 */
class BiomeChangerTest {

    /**
     * Every server made by load prints here, including the separate one in the enable test.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeEach
    void start() throws Exception {
        server = load();
        server.plugin.onEnable();
        server.type("op Player");
    }

    private ConsoleServer load() throws Exception {
        // Each call makes a new class loader, so the plug-in's static state starts empty even
        // though start has already enabled another copy.
        return new ConsoleServer(Paths.get("target/classes"), new PrintStream(printed, true, "UTF-8"));
    }

    /**
     * What the lines make the server print.
     */
    private String type(String... lines) throws Exception {
        printed.reset();
        // ConsoleServer.type returns only after the tasks the line scheduled have finished, so
        // their messages are already in the buffer.
        for (String line : lines) server.type(line);
        return printed.toString("UTF-8");
    }

    private static void assertPrinted(String expected, String printed) {
        assertTrue(printed.contains(expected), printed);
    }

    @Test
    void enableRegistersTheCommandsAndStopDisables() throws Exception {
        ConsoleServer fresh = load();
        Method getInstance = fresh.plugin.getClass().getMethod("getInstance");
        // getInstance is null here because this server's plug-in class has not been enabled, even
        // though start enabled the one from a different loader.
        assertNull(getInstance.invoke(null));
        fresh.plugin.onEnable();
        assertSame(fresh.plugin, getInstance.invoke(null));
        assertEquals("SetBiomeCommand", fresh.commands.get("setbiome").getExecutor().getClass().getSimpleName());
        assertEquals("ListBiomesCommand", fresh.commands.get("listbiomes").getExecutor().getClass().getSimpleName());
        assertEquals("BiomeChangerCommand", fresh.commands.get("biomechanger").getExecutor().getClass().getSimpleName());
        printed.reset();
        // Only the disable log line may be printed after the reset, and stop makes type return
        // false.
        assertFalse(fresh.type("stop"));
        assertEquals("[BiomeChanger] BiomeChanger disabled.", printed.toString("UTF-8").trim());
    }

    @Test
    void setBiomeChangesTheChunksOfTheBiomeAround() throws Exception {
        // Player stands at block (8, 8), inside the Plains square of blocks 0 to 127, which is 8 x
        // 8 = 64 chunks.
        assertPrinted("Biome changed from Plains → Birch Forest across 64 chunk(s)!", type("/setbiome birch-forest"));
        for (int x = 0; x < 128; x++) {
            for (int z = 0; z < 128; z++) assertEquals(Biome.BIRCH_FOREST, server.world.getBiome(x, z));
        }
        // Block x 128 lies in the neighbouring Forest square, so the change must stop at the
        // square's edge.
        assertEquals(Biome.FOREST, server.world.getBiome(128, 8));
    }

    @Test
    void listBiomesShowsTheGroupsAndTheCurrentBiome() throws Exception {
        String printed = type("/listbiomes");
        assertPrinted("» Plains & Forests", printed);
        assertPrinted("Mutated Birch Forest, Mutated Roofed Forest\n", printed);
        // Colour codes are stripped, so a group's second line shows as "[Player]" followed by its
        // indentation.
        assertPrinted("» Nether & End\n[Player]   Hell, Sky, Void", printed);
        assertPrinted("Current biome: Plains", printed);
    }

    @Test
    void biomeChangerShowsHelp() throws Exception {
        String help = type("/biomechanger");
        assertPrinted("BiomeChanger Help", help);
        assertEquals(help, type("/biomechanger help"));
    }

    @Test
    void theConsoleHasNoLocation() throws Exception {
        assertPrinted("[Console] Only players can use this command.", type("setbiome desert"));
        // The console is not a Player, so it has no biome to show.
        assertPrinted("[Console] Current biome: N/A", type("listbiomes"));
    }

    @Test
    void aPlayerWhoIsNotAnOperatorIsRefused() throws Exception {
        String refused = "[Player] You don't have permission to change biomes!\n";
        // Once Player is deopped, each of the three commands prints only the refusal.
        assertEquals("[Console] Made Player no longer a server operator\n" + refused + refused + refused,
                type("deop Player", "/setbiome jungle", "/listbiomes", "/biomechanger"));
    }

    @Test
    void badArgumentsChangeNothing() throws Exception {
        assertPrinted("Usage: /setbiome <biome>", type("/setbiome"));
        assertPrinted("Unknown biome: nowhere", type("/setbiome nowhere"));
        // The whole output is compared, so nothing besides this message may be printed.
        assertEquals("[Player] You are already standing in a Plains biome!\n", type("/setbiome plains"));
        assertPrinted("Unknown subcommand. Try /biomechanger help", type("/biomechanger nowhere"));
    }

    @Test
    void setBiomeStopsAt1024Chunks() throws Exception {
        // Each change joins the area to the squares of the other biome around it: 64, 320, 832 chunks.
        type("/setbiome forest", "/setbiome plains", "/setbiome forest");
        // The joined area grows by 1, 4 and 8 squares of 64 chunks (64, 320, 832); the next step
        // would reach 25 squares, 1600 chunks, and the change is held to 1024.
        assertPrinted("from Forest → Plains across 1024 chunk(s)!", type("/setbiome plains"));
    }
}
