/*
 * Tests the console end to end by starting it in a child JVM over a temporary directory holding
 * one properties file and one YAML file. The child gets name=env in its environment, so the
 * expected output shows which source wins for each key. The last test calls ConfigTools3.load
 * directly in this JVM.
 */
package com.talmeria.config;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the console in a child JVM over a temporary config directory, with name=env set.
 */
public class ConfigToolsConsole3Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void writeConfig() throws IOException {
        Files.writeString(tmp.newFile("a.properties").toPath(), "name=props\nserver.port=1\n");
        Files.writeString(tmp.newFile("b.yml").toPath(), "server:\n  port: 8080\nlist: [a, b]\n");
    }

    private String run(String... args) throws IOException {
        // Uses this JVM's classpath so the child finds the console and its libraries; errors merge
        // into the same output.
        ProcessBuilder builder = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                ConfigToolsConsole3.class.getName(), "--path", tmp.getRoot().getPath()).redirectErrorStream(true);
        // Extra options are appended after --path.
        builder.command().addAll(Arrays.asList(args));
        // Set only in the child's environment, not in this test's.
        builder.environment().put("name", "env");
        return new String(builder.start().getInputStream().readAllBytes());
    }

    @Test
    public void listsEveryEntrySortedWithEnvironmentOverride() throws IOException {
        String out = run();
        // Keys come out sorted; name comes from the environment and port comes from b.yml, which
        // loads after a.properties.
        assertTrue(out, out.endsWith("*\nlist=[a, b]\nname=env\nserver.port=8080\n"));
    }

    @Test
    public void keyReadsOnlyTheGivenExtensions() throws IOException {
        // With only properties read, b.yml is skipped and port keeps the value 1.
        String out = run("--ext", "properties, ", "--key", "server.port");
        assertTrue(out, out.endsWith("*\nserver.port=1\n"));
    }

    @Test
    public void unknownOptionPrintsParserMessage() throws IOException {
        assertTrue(run("--bogus").startsWith("Unrecognized option: --bogus"));
    }

    @Test(expected = IOException.class)
    public void loadOfMissingDirectoryThrows() throws IOException {
        // The missing directory makes listFiles return null, so load throws.
        ConfigTools3.load(tmp.getRoot().getPath() + "/missing");
    }
}
