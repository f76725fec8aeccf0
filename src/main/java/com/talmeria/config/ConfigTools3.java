/*
 * Reads every properties and YAML file in a directory into one static sorted map, which all later
 * reads share. load lists the directory, sorts the files by path and parses each matching file in
 * that order, so a key in a later file replaces the same key from an earlier one. YAML trees go
 * through flatten, which joins nested map keys with dots. Both getters consult the environment
 * first while env is set, so load must run before reads return file values.
 */
package com.talmeria.config;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.io.FilenameUtils;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the config files of a directory, in file-name order, into one sorted map; nested YAML maps
 * become dotted keys. While env is enabled, an environment variable named like a key wins.
 */
public class ConfigTools3 {

    /**
     * Shared by every load call and never cleared, so repeated loads add to it; a TreeMap keeps
     * keys in order for getAllConfig.
     */
    private static final TreeMap<String, String> CONFIG = new TreeMap<>();
    private static boolean env;

    public static void enableEnv(boolean enable) {
        env = enable;
    }

    public static void load() throws IOException {
        load("./config");
    }

    public static void load(String path) throws IOException {
        load(path, ImmutableSet.of("properties", "yml", "yaml"));
    }

    public static void load(String path, Set<String> exts) throws IOException {
        // listFiles returns null for a missing path or a plain file, which becomes the IOException
        // below.
        File[] files = new File(path).listFiles();
        if (files == null) {
            throw new IOException("Not a directory: " + path);
        }
        // Sorting by path sets precedence: a.properties then b.yml means b.yml's server.port=8080
        // replaces port 1.
        Arrays.sort(files);
        for (File file : files) {
            // The extension is the text after the last dot and must equal a set entry exactly.
            String ext = FilenameUtils.getExtension(file.getName());
            if (!file.isFile() || !exts.contains(ext)) {
                continue;
            }
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                if (ext.equals("yml") || ext.equals("yaml")) {
                    flatten(null, new Yaml().load(reader));
                } else {
                    Properties properties = new Properties();
                    properties.load(reader);
                    CONFIG.putAll(Maps.fromProperties(properties));
                }
            }
        }
    }

    /**
     * A null key marks the document root; a root value that is not a map adds nothing.
     */
    private static void flatten(String key, Object value) {
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((k, v) -> flatten(key == null ? String.valueOf(k) : key + "." + k, v));
        } else if (key != null) {
            // Lists and scalars are stored as their String.valueOf text, so [a, b] stays "[a, b]".
            CONFIG.put(key, String.valueOf(value));
        }
    }

    public static String getConfigAsString(String key) {
        // The key itself is the variable name, dots included, e.g. "server.port".
        String value = env ? System.getenv(key) : null;
        return value != null ? value : CONFIG.get(key);
    }

    public static Map<String, String> getAllConfig() {
        // A live view: each value is looked up on read, so env overrides apply, but only keys
        // present in CONFIG appear.
        return Maps.asMap(CONFIG.navigableKeySet(), ConfigTools3::getConfigAsString);
    }
}
